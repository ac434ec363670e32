package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.AsyncListData
import com.selvovel.nuanxin.HudProvider
import com.selvovel.nuanxin.api.Dynamic
import com.selvovel.nuanxin.api.toggleFocus
import com.selvovel.nuanxin.base.Coroutines
import com.selvovel.nuanxin.composables.V2AsyncListLoader
import com.selvovel.nuanxin.utils.shift

internal fun toggleFocusUpdate(
    item: Dynamic,
    hud: HudProvider?,
    loader: V2AsyncListLoader<Dynamic>
) {

    val result = toggleFocus(item.user_id)
    // The progress overlay is hidden before the result is checked, so it closes on both success
    // and failure.
    hud?.hide()
    if (result.isSuccess) {
        // Flip the follow flag between 0 and 1 in the cached list entry
        loader.data.value = (loader.data.value as AsyncListData).update(
            item.copy(is_guanzhu = item.is_guanzhu.shift(0, 1)),
            V3MainTabSocialFocusMatch(item)
        )
    } else {
        // The error handler is dispatched to the UI coroutine context rather than run on the
        // calling one.
        Coroutines.ui {
            V3MainTabSocialToggleFocusError(result)
        }
    }

}
