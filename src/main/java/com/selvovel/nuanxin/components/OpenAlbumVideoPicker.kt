/*
 * Shows the album video source picker by setting its shared visibility state to true.
 */
package com.selvovel.nuanxin.components

import androidx.compose.runtime.MutableState

class OpenAlbumVideoPicker(
    val albumVideoSourcePickerVisibility: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        albumVideoSourcePickerVisibility.value = true
    }
}
