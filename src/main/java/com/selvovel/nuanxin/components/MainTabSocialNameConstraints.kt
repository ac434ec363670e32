/*
 * Places a name element between two references. Horizontally it runs from the left reference's end
 * to the right reference's start; vertically it runs from the parent's top down to the left
 * reference's bottom.
 */
package com.selvovel.nuanxin.components

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class MainTabSocialNameConstraints(
  private val left: ConstrainedLayoutReference,
  private val right: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        // The bottom follows the left reference, not the parent, so the element's height ends
        // where that reference ends.
        scope.start.linkTo(left.end); scope.end.linkTo(right.start)
        scope.top.linkTo(scope.parent.top); scope.bottom.linkTo(left.bottom)
        // fillToConstraints sizes both axes by the links above; without it, each dimension would
        // wrap its content instead.
        scope.width = Dimension.fillToConstraints; scope.height = Dimension.fillToConstraints
    }
}
