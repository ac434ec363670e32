/*
 * Holds a gift effect's conversation, recipient and resource URI; post builds one and publishes it
 * on the default EventBus.
 */
package com.selvovel.nuanxin

import android.net.Uri
import org.greenrobot.eventbus.EventBus

class GiftEffectEvent(val conversationId: Int, val toUserId: Int, val resource: Uri) {

    companion object {
        fun post(conversationId: Int, toUserId: Int, effectSrc: Uri) {
            EventBus.getDefault().post(
                GiftEffectEvent(conversationId, toUserId, effectSrc)
            )
        }
    }
}
