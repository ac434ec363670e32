/*
 * Callback that hands a conversation to ChatActivity.flirt, launched from the stored video detail
 * activity.
 */
package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.api.Conversation

class FlirtUserLambda(private val activity: VideoDetailActivity): (Conversation, Int)->Unit {
  override operator fun invoke(conversation: Conversation, targetUserId: Int) {
    ChatActivity.flirt(activity, conversation)
  }
}
