/*
 * Holds one composable lambda that shows Hud, created once as a singleton value for reuse as slot
 * content.
 */
package com.selvovel.nuanxin.components

import androidx.compose.runtime.Composable
import com.selvovel.nuanxin.Hud

object `ComposableSingletons$BaseActivityKt` {
    internal val lambda_1: @Composable () -> Unit = @Composable { Hud() }
}
