/*
 * Loads one value by running fn inside Coroutines.io and publishes it through the data and
 * refreshing Compose states.
 */
package com.selvovel.nuanxin.composables

import androidx.compose.runtime.MutableState
import com.selvovel.nuanxin.AsyncData
import com.selvovel.nuanxin.base.Coroutines

class AsyncValue<T>(
    val refreshing: MutableState<Boolean>,
    val data: MutableState<AsyncData<T>>,
    private val fn: () -> Result<T>
) {
    fun load(refresh: Boolean = true) {
        refreshing.value = refresh
        Coroutines.io {
            // A failed result leaves the previous data untouched, but refreshing is still cleared
            // afterward.
            fn().getOrNull()?.also {
                data.value = AsyncData.success(it)
            }
            refreshing.value = false
        }
    }
}
