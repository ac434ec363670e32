/*
 * Pins the start, end, top and bottom edges of the constrained element to the matching parent
 * edges, so it spans the parent both horizontally and vertically.
 */
package com.selvovel.nuanxin.components

import androidx.constraintlayout.compose.ConstrainScope

internal object AddCommonWordDialogFillConstraints : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.end.linkTo(constrainAs.parent.end)
        constrainAs.top.linkTo(constrainAs.parent.top)
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)
    }
}
