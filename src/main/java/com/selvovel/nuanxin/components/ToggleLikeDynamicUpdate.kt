/*
 * Toggles a dynamic's like remotely and, on success, updates it in the list.
 */
package com.selvovel.nuanxin.components

import androidx.compose.runtime.MutableState
import com.selvovel.nuanxin.AsyncListData
import com.selvovel.nuanxin.api.Dynamic
import com.selvovel.nuanxin.api.toggleLikeOnDynamic

internal suspend fun toggleLikeDynamicUpdate(
    dynamic: Dynamic,
    list: MutableState<AsyncListData<Dynamic>>
) {
    val res = toggleLikeOnDynamic(dynamic.id).getOrNull()
    if (res != null) {
        // is_dianzan 1 with 5 likes becomes 0 with 4; any other value becomes 1 with 6.
        list.value = list.value.update(dynamic, dynamic.copy(
            dianzan_num = dynamic.dianzan_num + if (dynamic.is_dianzan == 1) -1 else 1,
            is_dianzan = if (dynamic.is_dianzan == 1) 0 else 1
        ))
    }
}
