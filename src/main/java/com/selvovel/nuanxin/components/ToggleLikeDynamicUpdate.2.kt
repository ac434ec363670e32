/*
 * Asks the server to toggle the like on a dynamic. Only if getOrNull yields a non-null value does
 * it update the loader's data, passing the old item and an edited copy to update.
 */
package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.api.Dynamic
import com.selvovel.nuanxin.api.toggleLikeOnDynamic
import com.selvovel.nuanxin.composables.V2AsyncListLoader

private suspend fun toggleLikeDynamicUpdate(d: Dynamic, loader: V2AsyncListLoader<Dynamic>) {
    val r = toggleLikeOnDynamic(d.id)
    r.getOrNull()?.also {
        loader.data.value = loader.data.value.update(
            d,
            d.copy(
                dianzan_num = d.dianzan_num + if (d.is_dianzan == 1) -1 else 1,
                is_dianzan = if (d.is_dianzan == 1) 0 else 1
            )
        )
    }
}
