/*
 * Holds three stored composables in one object, so each lambda is built once. The first two
 * delegate to ComposableSingletonsCallerActivityKt1 and ComposableSingletonsCallerActivityKt2. The
 * third draws Calling over all available space.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Suppress("ktlint:standard:function-naming")
internal object `ComposableSingletons$CallerActivityKt` {
    internal val lambda_1: @Composable () -> Unit = {
        ComposableSingletonsCallerActivityKt1()
    }
    internal val lambda_2: @Composable () -> Unit = {
        ComposableSingletonsCallerActivityKt2()
    }
    /**
     * Modifier.fillMaxSize() makes Calling take the full width and height its parent allows.
     */
    internal val lambda_3: @Composable () -> Unit = {
        Calling(
            modifier = Modifier.fillMaxSize()
        )
    }
}
