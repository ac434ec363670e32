/*
 * Constraint block that leaves the ConstrainScope untouched and applies no constraints.
 */
package com.selvovel.nuanxin.components

import androidx.constraintlayout.compose.ConstrainScope

private object UserCardConstrainNoop : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {}
}
