/*
 * Places a composable after center's end, bounded by the parent's end, and aligns it vertically
 * with left's top and bottom.
 */
package com.selvovel.nuanxin.components

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

private class UserCardWrapConstraints(
    val center: ConstrainedLayoutReference,
    val left: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {

        constrainAs.start.linkTo(center.end)
        constrainAs.end.linkTo(constrainAs.parent.end)
        constrainAs.top.linkTo(left.top)
        constrainAs.bottom.linkTo(left.bottom)
        // Width wraps the content inside the start-to-end span, while height stretches to left's
        // vertical span.
        constrainAs.width = Dimension.wrapContent
        constrainAs.height = Dimension.fillToConstraints
    }
}
