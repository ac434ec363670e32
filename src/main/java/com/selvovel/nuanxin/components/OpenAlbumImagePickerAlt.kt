/*
 * Shows the album image source picker, like OpenAlbumImagePicker, by setting the shared state to
 * true.
 */
package com.selvovel.nuanxin.components

import androidx.compose.runtime.MutableState

class OpenAlbumImagePickerAlt(
    val albumImageSourcePickerVisibility: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        albumImageSourcePickerVisibility.value = true
    }
}
