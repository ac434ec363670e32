package com.selvovel.nuanxin.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import com.selvovel.nuanxin.MipmapImage
import com.selvovel.nuanxin.R
import com.selvovel.nuanxin.TheDropdown
import com.selvovel.nuanxin.ThePopupMenu

/**
 * Overflow menu anchor: always draws the ellipsis icon and shows the dropdown only while the
 * shared visibility state is true.
 */
class PopupMenuContent(
    private val popupVisibility: MutableState<Boolean>,
    private val menu: Array<ThePopupMenu>,
    private val onReportUser: () -> Unit,
    private val onBlackingUser: () -> Unit,
    private val onToggleFocusOnUser: () -> Unit,
    private val onHiddenToUser: () -> Unit,
    private val onSetRemarkName: () -> Unit,
) : Function2<Composer, Int, Unit> {
    private val content: @Composable () -> Unit = {
        MipmapImage(R.mipmap.ic_ellipsis2)
        if (popupVisibility.value) {
            // Keyed on all five callbacks so the handler is rebuilt only when one of them changes,
            // not on every recomposition.
            val onSelect = remember(
                onReportUser,
                onBlackingUser,
                onToggleFocusOnUser,
                onHiddenToUser,
                onSetRemarkName
            ) {
                PopupMenuSelectionHandler(
                    onReportUser,
                    onBlackingUser,
                    onToggleFocusOnUser,
                    onHiddenToUser,
                    onSetRemarkName
                )
            }
            // The dropdown gets the same visibility state, so dismissing it hides it and the next
            // click shows it again.
            TheDropdown(popupVisibility, DpOffset(0.dp, 0.dp), menu, onSelect = onSelect)
        }
    }

    // A composable lambda is compiled into a function that also takes the composer and the change flags
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, i: Int) {
        (content as Function2<Composer, Int, Unit>).invoke(composer, i)
    }
}
