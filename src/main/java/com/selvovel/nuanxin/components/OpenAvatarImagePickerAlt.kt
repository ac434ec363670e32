/*
 * Shows the avatar image source picker, like OpenAvatarImagePicker, by setting the shared state to
 * true.
 */
package com.selvovel.nuanxin.components

import androidx.compose.runtime.MutableState

class OpenAvatarImagePickerAlt(
    val avatarImageSourcePickerVisibility: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        avatarImageSourcePickerVisibility.value = true
    }
}
