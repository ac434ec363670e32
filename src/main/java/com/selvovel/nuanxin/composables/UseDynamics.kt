/*
 * Serves a paged list of one category's dynamics, passing the same category-based string as key
 * and refreshKeyRoot and keeping only each response's data.
 */
package com.selvovel.nuanxin.composables

import androidx.compose.runtime.Composable
import com.selvovel.nuanxin.api.dynamics
import com.selvovel.nuanxin.api.Dynamic

@Composable
fun useDynamics(category: String): V2AsyncListLoader<Dynamic> =
    v2UseAsyncListLoader(key = "Dynamics.$category", refreshKeyRoot = "Dynamics.$category") { (page, refreshKey) ->
        dynamics(category, page, refreshKey = refreshKey).map { it.data }
    }
