/*
 * Hides the avatar image source picker by setting its shared visibility state to false.
 */
package com.selvovel.nuanxin.components

import androidx.compose.runtime.MutableState

class CloseAvatarImagePicker(
    val avatarImageSourcePickerVisibility: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        avatarImageSourcePickerVisibility.value = false
    }
}
