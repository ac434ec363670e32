/*
 * Supplies a ConstrainScope block that adds no constraints at all.
 */
package com.selvovel.nuanxin.components

import androidx.constraintlayout.compose.ConstrainScope

/**
 * 不设置任何约束。
 */
private object V2SocialUserEmptyConstraints : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) = Unit
}
