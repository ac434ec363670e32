/*
 * Uploads the picked video file, then registers the returned URL through addPersonVideo, which
 * yields the updated video list.
 */
package com.selvovel.nuanxin.components

import android.net.Uri
import com.selvovel.nuanxin.api.PersonVideo
import com.selvovel.nuanxin.api.addPersonVideo
import com.selvovel.nuanxin.base.Upload

class AddVideoUpload(private val activity: ProfileEditorActivity) :
    suspend (Uri) -> Result<List<PersonVideo>> {

    override suspend fun invoke(uri: Uri): Result<List<PersonVideo>> {
        // Any exception, including an upload failure rethrown by getOrThrow, becomes
        // Result.failure, so addPersonVideo is skipped when the upload fails.
        return try {
            val url = Upload.uploadVideo(activity, uri).getOrThrow()
            addPersonVideo(url)
        } catch (error: Exception) {
            Result.failure(error)
        }
    }
}
