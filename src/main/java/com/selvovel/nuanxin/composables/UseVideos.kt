package com.selvovel.nuanxin.composables

import androidx.compose.runtime.Composable
import com.selvovel.nuanxin.api.Dynamic
import com.selvovel.nuanxin.api.videos

@Composable
fun useVideos(): AsyncListLoader<Dynamic> {
    return useAsyncListLoader { page: Int ->
        val o = videos(page)
        if (o.isSuccess) {
            // Only the page's data list is passed on; the rest of the response is dropped.
            Result.success(o.getOrNull()!!.data)
        } else {
            Result.failure(o.exceptionOrNull()!!)
        }
    }
}
