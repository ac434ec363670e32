/*
 * Pointer-input loop that reacts to every pointer event in its area by hiding the software
 * keyboard, when a controller exists, and closing the emoji panel. The loop never returns on its
 * own and ends only when its coroutine is cancelled.
 */
package com.selvovel.nuanxin.components

import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.platform.SoftwareKeyboardController

class ChatActivityBody19_1_1_1_1(private val kb: SoftwareKeyboardController?,
                                 private val emojiPanelVisibility: MutableState<Boolean>) : suspend AwaitPointerEventScope.() -> Unit {
    override suspend fun AwaitPointerEventScope.invoke() {
        while (true) {
            awaitPointerEvent()
            kb?.hide()
            emojiPanelVisibility.value = false
        }
    }
}
