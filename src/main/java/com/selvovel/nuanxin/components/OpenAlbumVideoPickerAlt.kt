/*
 * Shows the album video source picker, like OpenAlbumVideoPicker, by setting the shared state to
 * true.
 */
package com.selvovel.nuanxin.components

import androidx.compose.runtime.MutableState

class OpenAlbumVideoPickerAlt(
    val albumVideoSourcePickerVisibility: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        albumVideoSourcePickerVisibility.value = true
    }
}
