/*
 * Holds an empty composable for a lazy grid item, so invoking it draws nothing.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable

@JvmField
val AVCallLambda23: @Composable LazyGridItemScope.() -> Unit = {  }
