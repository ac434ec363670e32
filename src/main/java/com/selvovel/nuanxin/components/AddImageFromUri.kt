/*
 * Uploads the image at a URI, then adds the returned URL to the profile's images.
 */
package com.selvovel.nuanxin.components

import android.net.Uri
import com.selvovel.nuanxin.api.PersonImage
import com.selvovel.nuanxin.api.addPersonImage
import com.selvovel.nuanxin.base.Upload

suspend fun ProfileEditorActivity.addImageFromUri(uri: Uri): Result<List<PersonImage>> = try {
    // getOrThrow sends an upload failure into the catch below, which returns it as a failed
    // Result.
    val url = Upload.uploadImage(this, uri).getOrThrow()
    addPersonImage(url)
} catch (e: Exception) {
    Result.failure(e)
}
