package com.selvovel.nuanxin.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.selvovel.nuanxin.api.InspectWeChatResp
import kotlinx.coroutines.Job

class UserDescInspectWechatSlot(
    private val inspectWeChatResp: MutableState<InspectWeChatResp?>,
    private val dialog: DialogProvider,
    private val copyWechat: () -> Unit,
    private val onChat: () -> Unit,
    private val pushUserSetWechat: () -> Job,
    private val buyWechat: () -> Job,
) : @Composable (dialogId: Int) -> Unit {
    @Composable
    override fun invoke(dialogId: Int) {
        InspectWechatDialog(
            model = inspectWeChatResp.value!!,
            onCopyWechat = {
                dialog.pop(dialogId)
                copyWechat()
            },
            onIncrementIntimacy = {
                dialog.pop(dialogId)
                onChat()
            },
            onUserPushedToSetWeChat = {
                dialog.pop(dialogId)
                pushUserSetWechat()
            },
            onBuyWeChat = {
                dialog.pop(dialogId)
                buyWechat()
            },
            onDispose = remember {
                {
                    inspectWeChatResp.value = null
                }
            }
        )
    }
}
