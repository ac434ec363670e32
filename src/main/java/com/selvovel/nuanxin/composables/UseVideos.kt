/*
 * Adapts the paged videos API to an AsyncListLoader, unwrapping each successful response to its
 * data list and passing failures through.
 */
package com.selvovel.nuanxin.composables

import androidx.compose.runtime.Composable
import com.selvovel.nuanxin.api.Dynamic
import com.selvovel.nuanxin.api.videos

@Composable
fun useVideos(): AsyncListLoader<Dynamic> {
    return useAsyncListLoader { page: Int ->
        val result = videos(page)
        if (result.isSuccess) {
            Result.success(result.getOrNull()!!.data)
        } else {
            Result.failure(result.exceptionOrNull()!!)
        }
    }
}
