/*
 * Composable dialog content that shows NonVip, where the Int it receives identifies the dialog
 * being shown.
 */
package com.selvovel.nuanxin.components

import android.content.Context
import androidx.compose.runtime.Composable
import com.selvovel.nuanxin.utils.hideDialog
import com.selvovel.nuanxin.web.WebActivity

class ChatActivityBody14_1(private val context: Context) : @Composable (Int) -> Unit {
    @Composable
    override fun invoke(p1: Int) {
        NonVip(
            onBuyVip = {
                context.hideDialog(p1)
                WebActivity.start(
                    context,
                    "https://app.example/h5/#/pages/vipcenter/vipcenter",
                    "充值VIP"
                )
            }
        )
    }
}
