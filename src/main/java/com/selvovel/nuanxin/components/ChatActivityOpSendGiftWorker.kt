/*
 * Sends count copies of the gift to the conversation's recipient and returns the sendGift Result.
 */
package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.api.Gift
import com.selvovel.nuanxin.api.sendGift

fun ChatActivity.opSendGiftWorker(gift: Gift, count: Int): Result<Boolean> {
    return sendGift(gift.id, conversation.to_user_id, count)
}
