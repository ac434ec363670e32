/*
 * Starts the activity's avatar picker with the chosen source, then hides the source picker.
 */
package com.selvovel.nuanxin.components

import android.os.Bundle
import androidx.compose.runtime.MutableState
import com.selvovel.nuanxin.PickerItem

class PickAvatarImage(
    val activity: ProfileEditorActivity,
    val avatarImageSourcePickerVisibility: MutableState<Boolean>
) : (Int, PickerItem) -> Unit {
    override fun invoke(index: Int, v: PickerItem) {
        activity.pickAvatar.run(Bundle().apply {
            putInt("from", v.key)
            // Avatar picks ask for cropping by setting "needCrop", which the album image and video
            // picks do not set.
            putBoolean("needCrop", true)
        })
        avatarImageSourcePickerVisibility.value = false
    }
}
