/*
 * Keeps one shared composable lambda that draws the search icon mipmap at 16 dp. Every caller
 * reads this field, so they all reuse one instance rather than building a new lambda each
 * composition.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.selvovel.nuanxin.MipmapImage
import com.selvovel.nuanxin.R

object `ComposableSingletons$TheSearchBarKt` {
    /**
     * The cast turns the returned lambda object into a plain composable with no arguments.
     */
    internal val lambda_1 = composableLambdaInstance(key = -1741896108, tracked = false, block = @Composable { ->
        MipmapImage(
            R.mipmap.ic_search_v2,
            Modifier.size(16.dp)
        )
    }) as @Composable () -> Unit
}
