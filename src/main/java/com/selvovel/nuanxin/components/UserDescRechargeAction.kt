/*
 * Pops the dialog identified by dialogId from the given DialogProvider, then starts WebActivity on
 * a fixed VIP-center page titled 充值VIP.
 */
package com.selvovel.nuanxin.components

import android.content.Context
import com.selvovel.nuanxin.web.WebActivity

class UserDescRechargeAction(
    private val dialog: DialogProvider,
    private val dialogId: Int,
    private val context: Context,
) : () -> Unit {
    override fun invoke() {
        dialog.pop(dialogId)
        WebActivity.start(context, "https://app.example/h5/#/pages/vipcenter/vipcenter", "充值VIP")
    }
}
