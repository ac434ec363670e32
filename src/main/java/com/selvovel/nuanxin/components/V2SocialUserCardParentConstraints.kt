/*
 * Anchors an element to the parent's end, top and bottom edges, leaving start unlinked so the
 * element sits at the end.
 */
package com.selvovel.nuanxin.components

import androidx.constraintlayout.compose.ConstrainScope

private object V2SocialUserParentConstraints : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.end.linkTo(constrainAs.parent.end)
        constrainAs.top.linkTo(constrainAs.parent.top)
        constrainAs.bottom.linkTo(constrainAs.parent.bottom)
    }
}
