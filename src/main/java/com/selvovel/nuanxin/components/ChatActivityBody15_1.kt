/*
 * Back-press handler for the chat screen: if the emoji panel is open, a press only closes it, and
 * the supplied back action runs only when the panel is already hidden.
 */
package com.selvovel.nuanxin.components

import androidx.activity.OnBackPressedCallback
import androidx.compose.runtime.MutableState

class ChatActivityBody15_1(private val emojiPanelVisibility: MutableState<Boolean>,
                           private val onBackPressed: () -> Unit) : (OnBackPressedCallback) -> Unit {

    override fun invoke(p1: OnBackPressedCallback) {
        if (emojiPanelVisibility.value) {
            // 如果打开了 EmojiPanel，先关闭它
            emojiPanelVisibility.value = false
        } else {
            // 最后再走返回逻辑
            onBackPressed()
        }
    }
}
