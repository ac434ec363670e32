/*
 * Shows the avatar image source picker by setting its shared visibility state to true.
 */
package com.selvovel.nuanxin.components

import androidx.compose.runtime.MutableState

class OpenAvatarImagePicker(
    val avatarImageSourcePickerVisibility: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        avatarImageSourcePickerVisibility.value = true
    }
}
