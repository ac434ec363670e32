/*
 * Pins a ConstraintLayout child's start and top to the parent's, placing it in the top-start
 * corner.
 */
package com.selvovel.nuanxin.components

import androidx.constraintlayout.compose.ConstrainScope

object RemarkStartTopConstraint : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.top.linkTo(constrainAs.parent.top)
    }
}
