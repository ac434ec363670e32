/*
 * Dialog body showing NonVip, whose buy-VIP action is a UserDescRechargeAction bound to the dialog
 * provider, this dialog's id and the context.
 */
package com.selvovel.nuanxin.components

import android.content.Context
import androidx.compose.runtime.Composable

class UserDescNonVipSlot(
    private val dialog: DialogProvider,
    private val context: Context,
) : @Composable (Int) -> Unit {
    @Composable
    override fun invoke(dialogId: Int) {
        NonVip(
            onBuyVip = UserDescRechargeAction(dialog, dialogId, context)
        )
    }
}
