/*
 * Provides the composable dialog body with the non-VIP image message, and wires its buy-VIP button
 * to ShowVipCenterAction with this dialog's id.
 */
package com.selvovel.nuanxin.components

import androidx.compose.runtime.Composable

internal class ChatActivityNonVipImageDialog(
    private val activity: ChatActivity
) : @Composable (Int) -> Unit {
    @Composable
    override fun invoke(dialogId: Int) {
        NonVip(
            message = "您当前不是VIP，当前无法发送图片",
            onBuyVip = ShowVipCenterAction(activity = activity, id = dialogId)
        )
    }
}
