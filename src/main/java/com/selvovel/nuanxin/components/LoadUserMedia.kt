/*
 * Loads the activity user's images and then videos into two Compose states, one call after the
 * other.
 */
package com.selvovel.nuanxin.components

import androidx.compose.runtime.MutableState
import com.selvovel.nuanxin.api.PersonImage
import com.selvovel.nuanxin.api.PersonVideo
import com.selvovel.nuanxin.api.userImages
import com.selvovel.nuanxin.api.userVideos

suspend fun loadUserMedia(
    activity: UserHomeActivity,
    userImages: MutableState<List<PersonImage>?>,
    userVideos: MutableState<List<PersonVideo>?>
) {
    userImages(activity.userId).onSuccess {
        it?.also {
            userImages.value = it
        }
    }
    // Runs even if the image call failed, because each Result is handled on its own.
    userVideos(activity.userId).onSuccess {
        it?.also {
            userVideos.value = it
        }
    }
}
