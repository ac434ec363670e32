package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.api.Dynamic
import com.selvovel.nuanxin.api.toggleLikeOnDynamic
import com.selvovel.nuanxin.composables.V2AsyncListLoader

/**
 * Only a successful response changes local state; a failed toggle leaves the list untouched.
 */
internal suspend fun toggleLikeDynamic(dynamic: Dynamic, loader: V2AsyncListLoader<Dynamic>) {
    // On success, flip the like state and count of this item in the loaded list
    toggleLikeOnDynamic(dynamic.id).getOrNull()?.let {
        loader.data.value = loader.data.value.update(
            dynamic,
            dynamic.copy(
                dianzan_num = dynamic.dianzan_num + if (dynamic.is_dianzan == 1) -1 else 1,
                is_dianzan = if (dynamic.is_dianzan == 1) 0 else 1
            )
        )
    }

}
