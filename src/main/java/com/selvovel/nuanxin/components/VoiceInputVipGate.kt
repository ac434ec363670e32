/*
 * Shows a non-VIP prompt whose buy action first closes the dialog with the given id, then opens a
 * web page for buying VIP with the given title.
 */
package com.selvovel.nuanxin.components

import android.content.Context

import androidx.compose.runtime.Composable

import com.selvovel.nuanxin.utils.hideDialog
import com.selvovel.nuanxin.web.WebActivity

@Composable
internal fun VoiceInputVipGate(context: Context, dialogId: Int) {
    NonVip(
        message = "此功能需要开通超级VIP",
        onBuyVip = {
            context.hideDialog(dialogId)
            WebActivity.start(
                context,
                "https://h5.example/h5/#/pages/vipcenter/vipcenter",
                "充值VIP"
            )
        }
    )
}
