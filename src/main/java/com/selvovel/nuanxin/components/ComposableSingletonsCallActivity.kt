/*
 * Keeps one composable with a ColumnScope receiver, so it can only run inside a column scope, that
 * places NavigationBarHolder with a fixed background colour.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.selvovel.nuanxin.NavigationBarHolder

object `ComposableSingletons$CallActivityKt` {
  internal val `lambda-1`: @Composable ColumnScope.() -> Unit = {
    NavigationBarHolder(backgroundColor = Color(0xBD050F14))
  }
}
