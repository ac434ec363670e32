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
            resp = inspectWeChatResp.value!!,
            onCopyWechat = {
                dialog.pop(dialogId)
                copyWechat()
            },
            onChat = {
                dialog.pop(dialogId)
                onChat()
            },
            onUserSetWechat = {
                dialog.pop(dialogId)
                pushUserSetWechat()
            },
            onBuyWechat = {
                dialog.pop(dialogId)
                buyWechat()
            },
            onDismiss = remember {
                {
                    inspectWeChatResp.value = null
                }
            }
        )
    }
}
