/*
 * Hides the album image source picker by setting its shared visibility state to false.
 */
package com.selvovel.nuanxin.components

import androidx.compose.runtime.MutableState

class CloseAlbumImagePicker(
    val albumImageSourcePickerVisibility: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        albumImageSourcePickerVisibility.value = false
    }
}
