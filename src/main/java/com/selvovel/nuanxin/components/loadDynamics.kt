/*
 * Fetches page 1 of dynamics for a tag and, when that succeeds, stores the result's data in the
 * given state as a success list.
 */
package com.selvovel.nuanxin.components

import androidx.compose.runtime.MutableState
import com.selvovel.nuanxin.AsyncListData
import com.selvovel.nuanxin.api.Dynamic
import com.selvovel.nuanxin.api.dynamics

suspend fun loadDynamics(
    tag: String,
    state: MutableState<AsyncListData<Dynamic>>,
) {
    val res = dynamics(tag, 1)
    // On failure, or when the result holds null, the state keeps its previous value.
    if (res.isSuccess) {
        res.getOrNull()?.let {
            state.value = AsyncListData.success(it.data)
        }
    }
}
