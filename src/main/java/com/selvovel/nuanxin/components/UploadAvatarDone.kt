/*
 * Replaces the avatar in the editor's login info with the uploaded image URL; loginInfo must be
 * non-null.
 */
package com.selvovel.nuanxin.components

import android.net.Uri

class UploadAvatarDone(private val activity: ProfileEditorActivity) :
    (String, Uri) -> Unit {

    override fun invoke(url: String, uri: Uri) {
        activity.loginInfo.value = activity.loginInfo.value!!.copy(avatar = url)
    }
}
