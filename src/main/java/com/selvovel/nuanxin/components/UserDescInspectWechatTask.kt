/*
 * Sends the inspect-WeChat request for one user. On the UI side, it stores the returned response
 * in the shared state or toasts the failure message, then hides the HUD.
 */
package com.selvovel.nuanxin.components

import androidx.compose.runtime.MutableState
import com.hjq.toast.Toaster
import com.selvovel.nuanxin.HudProvider
import com.selvovel.nuanxin.api.InspectWeChatResp
import com.selvovel.nuanxin.api.SocialUser
import com.selvovel.nuanxin.api.inspectWechat
import com.selvovel.nuanxin.base.Coroutines

class UserDescInspectWechatTask(
    private val model: SocialUser,
    private val inspectWeChatResp: MutableState<InspectWeChatResp?>,
    private val hud: HudProvider?,
) {
    suspend fun run() {
        val result = inspectWechat(model.id)
        // Apply the result on the UI side
        Coroutines.ui {
            if (result.isSuccess) {
                inspectWeChatResp.value = result.getOrNull()!!
            } else {
                Toaster.show(result.exceptionOrNull()!!.message)
            }
            // Hides the HUD after both outcomes; a null provider is skipped.
            hud?.hide()
        }
    }
}
