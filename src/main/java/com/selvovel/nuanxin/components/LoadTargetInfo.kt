/*
 * Fetches the conversation partner's profile into targetInfo; on failure, the previous value stays
 * unchanged.
 */
package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.api.socialUserDetail

internal class LoadTargetInfo(private val activity: ChatActivity) {
    suspend operator fun invoke() {
        socialUserDetail(activity.conversation.to_user_id).getOrNull()?.let {
            activity.targetInfo.value = it
        }
    }
}
