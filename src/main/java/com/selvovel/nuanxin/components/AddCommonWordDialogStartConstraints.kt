/*
 * Links start, top and bottom to the parent but leaves end free, so the element hugs the start
 * edge, vertically centred.
 */
package com.selvovel.nuanxin.components

import androidx.constraintlayout.compose.ConstrainScope

internal object AddCommonWordDialogStartConstraints : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.top.linkTo(constrainAs.parent.top)
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)
    }
}
