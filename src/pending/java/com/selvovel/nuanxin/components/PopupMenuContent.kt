package com.selvovel.nuanxin.components

import androidx.compose.runtime.Composable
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
@Composable
fun PopupMenuContent(
    popupVisibility: MutableState<Boolean>,
    menu: Array<ThePopupMenu>,
    onReportUser: () -> Unit,
    onBlackingUser: () -> Unit,
    onToggleFocusOnUser: () -> Unit,
    onHiddenToUser: () -> Unit,
    onSetRemarkName: () -> Unit,
) {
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
        TheDropdown(popupVisibility, DpOffset(0.dp, 0.dp), menu, onMenuSelected = onSelect)
    }
}
