/*
 * Composable dialog content telling non-VIP users they cannot send images; its action closes
 * dialog id and opens the VIP center.
 */
package com.selvovel.nuanxin.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class NonVipDialogSlot(private val activity: ChatActivity) : @Composable (Int) -> Unit {
    @Composable
    override fun invoke(id: Int) {
        NonVip(
            Modifier,
            "您当前不是VIP，当前无法发送图片",
            ShowVipCenterAction(activity, id)
        )
    }
}
