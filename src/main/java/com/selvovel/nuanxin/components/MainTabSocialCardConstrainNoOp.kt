/*
 * Holds an empty constraint block that applies nothing when passed to a ConstrainScope.
 */
package com.selvovel.nuanxin.components

import androidx.constraintlayout.compose.ConstrainScope

private val MainTabSocialCardConstrainNoOp: ConstrainScope.() -> Unit = {}
