/*
 * Fits an element into the gap between two references: from left's end to right's start
 * horizontally, and from the parent's top to left's bottom vertically.
 */
package com.selvovel.nuanxin.components

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/**
 * 夹在 left 与 right 之间，从父布局顶部延伸到 left 的底部。
 */
private class V2SocialUserRowConstraints(
    private val left: ConstrainedLayoutReference,
    private val right: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(left.end)
        constrainAs.end.linkTo(right.start)
        constrainAs.top.linkTo(constrainAs.parent.top)
        constrainAs.bottom.linkTo(left.bottom)
        // fillToConstraints sizes width and height to the span between the linked edges rather
        // than to the content.
        constrainAs.width = Dimension.fillToConstraints
        constrainAs.height = Dimension.fillToConstraints
    }
}
