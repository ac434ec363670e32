/*
 * Runs after a gift is sent: it increments the activity's received-gift modification counter and
 * shows a success toast, reading neither argument.
 */
package com.selvovel.nuanxin.components

import com.hjq.toast.Toaster
import com.selvovel.nuanxin.api.UserReceivedGift

class SendGiftCallback(private val activity: UserHomeActivity)  : (Boolean, UserReceivedGift) -> Unit {
    override fun invoke(_response: Boolean, _id: UserReceivedGift) {
        activity.userReceivedGiftsModifications.intValue += 1
        Toaster.show("赠送成功")
    }
}
