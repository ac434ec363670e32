/*
 * Holds an empty lazy grid item slot, so calling it inside LazyGridItemScope draws nothing.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable

@JvmField
val AVCallLambda29: @Composable LazyGridItemScope.() -> Unit = {  }
