/*
 * Shows the album image source picker by setting its shared visibility state to true.
 */
package com.selvovel.nuanxin.components

import androidx.compose.runtime.MutableState

class OpenAlbumImagePicker(
    val albumImageSourcePickerVisibility: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        albumImageSourcePickerVisibility.value = true
    }
}
