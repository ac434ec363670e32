/*
 * Opens the common-words picker by closing the keyboard first and then setting the shared
 * visibility state to true.
 */
package com.selvovel.nuanxin.components

import androidx.compose.runtime.MutableState

internal class ChatActivityWordsPickerOpen(
    private val activity: ChatActivity,
    private val wordsPickerVisibility: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        activity.closeKeyboard()
        wordsPickerVisibility.value = true
    }
}
