/*
 * Pins an element to the parent's end, linking it to both the parent's top and bottom so it is
 * centred vertically.
 */
package com.selvovel.nuanxin.components

import androidx.constraintlayout.compose.ConstrainScope

private val MainTabSocialParentConstraints: ConstrainScope.() -> Unit = {
    end.linkTo(parent.end); top.linkTo(parent.top); bottom.linkTo(parent.bottom)
}
