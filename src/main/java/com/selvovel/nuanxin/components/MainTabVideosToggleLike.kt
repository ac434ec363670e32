/*
 * Toggles a video's like and, on success only, replaces the item in the loader's data with a copy
 * flipped from the flag and count read beforehand.
 */
package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.api.Dynamic
import com.selvovel.nuanxin.api.toggleLikeOnDynamic
import com.selvovel.nuanxin.composables.V2AsyncListLoader

internal fun toggleLikeVideo(dynamic: Dynamic, videosLoader: V2AsyncListLoader<Dynamic>) {
    val isActive = dynamic.is_dianzan == 1
    val origin = dynamic.dianzan_num
    toggleLikeOnDynamic(dynamic.id).onSuccess {
        // update data
        videosLoader.data.value = videosLoader.data.value.update(
            dynamic, dynamic.copy(
                is_dianzan = if (isActive) 0 else 1,
                dianzan_num = origin + if (isActive) -1 else 1
            )
        )
    }
}
