/*
 * Pins a ConstraintLayout child's end and top to the parent's, placing it in the top-end corner.
 */
package com.selvovel.nuanxin.components

import androidx.constraintlayout.compose.ConstrainScope

object RemarkEndTopConstraint : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.end.linkTo(constrainAs.parent.end)
        constrainAs.top.linkTo(constrainAs.parent.top)
    }
}
