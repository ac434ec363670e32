/*
 * Composable content for a WeChat inspection dialog, built from the response held in shared state.
 * The copy, VIP and buy actions each hide the dialog identified by the given Int before running
 * their callback. Dismissing instead resets the shared state to null.
 */
package com.selvovel.nuanxin.components

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.selvovel.nuanxin.api.InspectWeChatResp
import com.selvovel.nuanxin.utils.hideDialog
import kotlinx.coroutines.Job

class ChatActivityBody14_2(private val inspectWeChatResp: MutableState<InspectWeChatResp?>,
                           private val context: Context,
                           private val onCopy: () -> Unit,
                           private val onRefresh: () -> Unit,
                           private val onBuyWechat: () -> Job) : @Composable (Int) -> Unit {

    @Composable
    override fun invoke(p1: Int) {
        // The state must be non-null whenever this content composes; if it is null, this line
        // throws a NullPointerException.
        val resp = inspectWeChatResp.value!!
        InspectWechatDialog(
            wechat = resp,
            onCopy = {
                hideDialog(context, p1)
                onCopy()
            },
            onVip = {
                hideDialog(context, p1)
                onRefresh()
            },
            onBuy = {
                hideDialog(context, p1)
                onBuyWechat()
            },
            onDismiss = remember {
                {
                    // Remembered, so recomposition reuses this one lambda.
                    inspectWeChatResp.value = null
                }
            },
        )
    }
}
