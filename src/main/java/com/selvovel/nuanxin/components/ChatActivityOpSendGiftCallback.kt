/*
 * Runs after a gift is sent: it queues the gift's animation, deducts the cost from both the
 * balance and the login score, hands the updated login info to memo and bumps the modification
 * counter.
 */
package com.selvovel.nuanxin.components

import android.net.Uri
import com.selvovel.nuanxin.api.Gift
import com.selvovel.nuanxin.api.LoginInfo
import com.selvovel.nuanxin.memo
import com.selvovel.nuanxin.base.Coroutines

class ChatActivityOpSendGiftCallback(private val activity: ChatActivity) : (Boolean, Pair<Gift, Int>) -> Unit {
    override fun invoke(p1: Boolean, gift: Pair<Gift, Int>) {
        // A null or empty animation URL skips the animation but still charges the gift.
        gift.first.donghua_image?.let { url ->
            if (url.isNotEmpty()) {
                // The enqueue runs in a coroutine through Coroutines.io rather than on the calling
                // thread.
                Coroutines.io {
                    activity.giftAnimationQueue.put(Uri.parse(url))
                }
            }
        }
        // The cost is unit price times count, so a price of 5 and a count of 3 takes 15 off.
        activity.balance.floatValue -= gift.first.money * gift.second
        // A null score counts as 0, so the result can be negative, for example 0 - 15 gives -15.
        activity.loginInfo.value = activity.loginInfo.value.copy(score = (activity.loginInfo.value.score
            ?: 0F) - gift.first.money * gift.second)
        activity.memo(LoginInfo::class.java, activity.loginInfo.value)
        activity.modifications.intValue++
    }
}
