/*
 * Holds an empty lazy grid item composable, so nothing is emitted for its cell.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable

@JvmField
val AVCallLambda27: @Composable LazyGridItemScope.() -> Unit = {
}
