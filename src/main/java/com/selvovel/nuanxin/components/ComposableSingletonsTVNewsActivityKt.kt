/*
 * Holds one shared composable lambda, scoped to LazyItemScope, that emits NavigationBarHolder as a
 * lazy list item, created once when the object first loads.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import com.selvovel.nuanxin.NavigationBarHolder

object `ComposableSingletons$TVNewsActivityKt` {
    /**
     * The lambda captures no state, so tracked is false, and the fixed key identifies it to the
     * Compose runtime.
     */
    internal val lambda_1 = composableLambdaInstance(key = 1399789851, tracked = false,
            block = @Composable fun LazyItemScope.() {
        NavigationBarHolder()
    }) as @Composable LazyItemScope.() -> Unit
}
