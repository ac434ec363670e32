/*
 * Holds a grid item composable whose body is empty, so it renders nothing.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable

@JvmField
val AVCallLambda32: @Composable LazyGridItemScope.() -> Unit = {

}
