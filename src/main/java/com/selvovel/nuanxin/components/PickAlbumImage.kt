/*
 * Starts the activity's image picker with the chosen source, then hides the source picker.
 */
package com.selvovel.nuanxin.components

import android.os.Bundle
import androidx.compose.runtime.MutableState
import com.selvovel.nuanxin.PickerItem

class PickAlbumImage(
    val activity: ProfileEditorActivity,
    val albumImageSourcePickerVisibility: MutableState<Boolean>
) : (Int, PickerItem) -> Unit {
    override fun invoke(index: Int, v: PickerItem) {
        activity.pickImage.run(Bundle().apply {
            // The chosen item's key goes under "from"; the index argument is not read.
            putInt("from", v.key)
        })
        albumImageSourcePickerVisibility.value = false
    }
}
