/*
 * Calls sendGift with the gift's id, the activity's userId and the fixed value 1, and returns its
 * Result unchanged.
 */
package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.api.UserReceivedGift
import com.selvovel.nuanxin.api.sendGift

class SendGiftRequest(private val activity: UserHomeActivity) : suspend (UserReceivedGift) -> Result<Boolean> {
    override suspend operator fun invoke(gift: UserReceivedGift): Result<Boolean> = sendGift(gift.id, activity.userId, 1)
}
