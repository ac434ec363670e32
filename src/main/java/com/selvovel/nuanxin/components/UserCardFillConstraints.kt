/*
 * Constrains a composable to fill the gap between two references. Horizontally it runs from left's
 * end to right's start, and vertically it matches left's top and bottom.
 */
package com.selvovel.nuanxin.components

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

private class UserCardFillConstraints(
    val left: ConstrainedLayoutReference,
    val right: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {

        constrainAs.start.linkTo(left.end)
        constrainAs.end.linkTo(right.start)
        constrainAs.top.linkTo(left.top)
        constrainAs.bottom.linkTo(left.bottom)
        // fillToConstraints sizes both axes from the links above rather than from the content.
        constrainAs.width = Dimension.fillToConstraints
        constrainAs.height = Dimension.fillToConstraints
    }
}
