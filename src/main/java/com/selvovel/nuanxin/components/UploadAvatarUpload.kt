/*
 * Uploads the picked avatar image through Upload.uploadImage, passing the activity along, and
 * returns that call's Result unchanged.
 */
package com.selvovel.nuanxin.components

import android.net.Uri
import com.selvovel.nuanxin.base.Upload

class UploadAvatarUpload(private val activity: ProfileEditorActivity) :
    suspend (Uri) -> Result<String> {

    override suspend fun invoke(uri: Uri): Result<String> =
        Upload.uploadImage(activity, uri)
}
