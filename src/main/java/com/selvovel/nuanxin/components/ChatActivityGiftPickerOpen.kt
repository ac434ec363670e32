/*
 * Opens the gift picker by hiding the soft keyboard first and then setting the shared visibility
 * state to true.
 */
package com.selvovel.nuanxin.components

import androidx.compose.runtime.MutableState

internal class ChatActivityGiftPickerOpen(
    private val activity: ChatActivity,
    private val giftPickerVisibility: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        activity.closeKeyboard()
        giftPickerVisibility.value = true
    }
}
