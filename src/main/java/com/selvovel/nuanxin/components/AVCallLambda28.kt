/*
 * Holds a grid item composable with an empty body, so its cell shows nothing.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable

@JvmField
val AVCallLambda28: @Composable LazyGridItemScope.() -> Unit = {
}
