/*
 * Links all four edges of a ConstraintLayout child to the matching parent edges; with wrap-content
 * size this centers it, while fill-constraint dimensions make it cover the parent.
 */
package com.selvovel.nuanxin.components

import androidx.constraintlayout.compose.ConstrainScope

object RemarkFillConstraint : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.end.linkTo(constrainAs.parent.end)
        constrainAs.top.linkTo(constrainAs.parent.top)
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)
    }
}
