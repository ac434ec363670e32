/*
 * Toggles following of a dynamic's author and applies the outcome. It hides the HUD first, then
 * either rewrites the matching list entries or reports the error on the UI coroutine.
 */
package com.selvovel.nuanxin.components

import androidx.compose.runtime.MutableState
import com.selvovel.nuanxin.AsyncListData
import com.selvovel.nuanxin.HudProvider
import com.selvovel.nuanxin.api.Dynamic
import com.selvovel.nuanxin.api.toggleFocus
import com.selvovel.nuanxin.base.Coroutines
import com.selvovel.nuanxin.utils.shift

internal fun toggleFocusUpdate(
    item: Dynamic,
    hud: HudProvider?,
    list: MutableState<AsyncListData<Dynamic>>
) {

    val result = toggleFocus(item.user_id)
    hud?.hide()
    if (result.isSuccess) {
        // Flip the follow flag between 0 and 1 in each of the author's cached list entries
        list.value = list.value.update(
            { it.copy(is_guanzhu = item.is_guanzhu.shift(0, 1)) },
            V3MainTabSocialFocusMatch(item)
        )
    } else {
        Coroutines.ui {
            V3MainTabSocialToggleFocusError(result)
        }
    }

}
