/*
 * Hides the album video source picker by setting its shared visibility state to false.
 */
package com.selvovel.nuanxin.components

import androidx.compose.runtime.MutableState

class CloseAlbumVideoPicker(
    val albumVideoSourcePickerVisibility: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        albumVideoSourcePickerVisibility.value = false
    }
}
