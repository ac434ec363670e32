/*
 * Draws the media preview's controls, a page counter and a chevron image, inside a
 * ConstraintLayout. Each time it is composed, the class resets the shared ConstraintLayoutScope,
 * creates fresh refs and places both items with constraint objects declared elsewhere. It then
 * calls onHelpersChanged when the scope's helper hash differs from the value before the pass.
 */
package com.selvovel.nuanxin.components

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.selvovel.nuanxin.MipmapImage
import com.selvovel.nuanxin.R

class MediaPreviewControlContent(
    val constraintScope: ConstraintLayoutScope,
    private val changed: Int,
    val onHelpersChanged: () -> Unit,
    private val activity: MediaPreviewActivity
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // The hash is read before reset() so it can be compared with the value after the children
        // are placed.
        val helpersHashCode = constraintScope.helpersHashCode
        constraintScope.reset()
        with(constraintScope) {
            val (chevron, pageCounter) = createRefs()
            // pageSelected is zero-based, so index 0 with 5 medias shows "1/5".
            Text(
                "${activity.pageSelected.intValue + 1}/${activity.medias.size}",
                modifier = Modifier.constrainAs(pageCounter, PageCounterConstraint),
                color = Color.White, fontSize = 16.sp
            )
            MipmapImage(
                R.mipmap.ic_chevron_left2,
                modifier = Modifier.constrainAs(chevron, ChevronConstraint),
                onClick = BackClick(activity)
            )
        }
        // Let the layout know when the set of helpers changed during this pass.
        if (constraintScope.helpersHashCode != helpersHashCode) onHelpersChanged()
    }
}
