/*
 * Loads a user's decorations asynchronously and turns them into a chat bubble and an avatar frame.
 * The given defaults are used until data arrives or when a field is missing.
 */
package com.selvovel.nuanxin.composables

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import com.selvovel.nuanxin.AsyncData
import com.selvovel.nuanxin.api.userDecorations
import com.selvovel.nuanxin.components.Bubble

@Composable
fun useUserDecorations(
    userId: Int,
    defaultAvatarBox: String? = null,
    defaultBubble: Bubble = Bubble("chat_bubble_self_default"),
): UserDecorationBundle {
    val resp = useAsyncValue(key = userId) {
        userDecorations(userId)
    }
    // Rebuilt only when the fetched result changes; a null result gives both defaults.
    return remember(resp.data.value.result) {
        val res = resp.data.value.result
        UserDecorationBundle(
            bubble = res?.qipao_info?.value?.let { Bubble(it, fg = Color.White) }
                ?: defaultBubble,
            avatarBox = res?.touxiangkuang_info?.value ?: defaultAvatarBox
        )
    }
}
