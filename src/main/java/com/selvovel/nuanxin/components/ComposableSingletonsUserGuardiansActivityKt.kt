/*
 * Holds one lazy-list item lambda that inserts a 16dp vertical spacer, created once as a field of
 * a singleton object.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import com.selvovel.nuanxin.VSpacer

object ComposableSingletonsUserGuardiansActivityKt {
    internal val lambda_1: @Composable LazyItemScope.() -> Unit = { VSpacer(16.dp) }
}
