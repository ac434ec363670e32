/*
 * Sends the buy-WeChat request for one user. On the UI side, it either stores the returned
 * response in the shared state or toasts the failure message, then hides the HUD if one was given.
 */
package com.selvovel.nuanxin.components

import androidx.compose.runtime.MutableState
import com.hjq.toast.Toaster
import com.selvovel.nuanxin.HudProvider
import com.selvovel.nuanxin.api.InspectWeChatResp
import com.selvovel.nuanxin.api.SocialUser
import com.selvovel.nuanxin.api.buyWechat
import com.selvovel.nuanxin.base.Coroutines

class UserDescBuyWechatTask(
    private val model: SocialUser,
    private val inspectWeChatResp: MutableState<InspectWeChatResp?>,
    private val hud: HudProvider?,
) {
    suspend fun run() {
        val result = buyWechat(model.id)
        // Apply the result on the UI side
        Coroutines.ui {
            if (result.isSuccess) {
                // The success value is asserted non-null before it replaces the shared response.
                inspectWeChatResp.value = result.getOrNull()!!
            } else {
                Toaster.show(result.exceptionOrNull()!!.message)
            }
            // This runs after either branch, so the HUD closes on success and on failure.
            hud?.hide()
        }
    }
}
