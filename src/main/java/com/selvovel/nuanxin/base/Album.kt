/*
 * Copies a JPEG image or MP4 video from a content URI into the shared media collection. The two
 * public entry points only choose a MIME type. copyMediaToAlbum maps that type to a MediaStore
 * collection and a standard folder, inserts a new row named after the source, and streams the
 * bytes into it. Every outcome comes back as a Boolean, and exceptions are printed rather than
 * thrown.
 */
package com.selvovel.nuanxin.base

import android.app.Activity
import android.content.ContentValues
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import java.io.InputStream
import java.io.OutputStream

object Album {
    // 注意在非主线程上调用，否则会卡住主线程造成ANR
    fun copyPictureToAlbum(activity: Activity, fileUri: Uri): Boolean {
        return copyMediaToAlbum(activity, "image/jpeg", fileUri)
    }

    // 注意在非主线程上调用，否则会卡住主线程造成ANR
    fun copyVideoToAlbum(activity: Activity, fileUri: Uri): Boolean {
        return copyMediaToAlbum(activity, "video/mp4", fileUri)
    }

    private fun fileNameByUri(uri: Uri) = uri.toString().let {
        it.substring(it.lastIndexOf('/') + 1, it.length)
    }

    /**
     * The default directory is derived from the same MIME switch as the collection URI below, so
     * Pictures goes with images and Movies with videos; an unlisted type throws before the body
     * runs.
     */
    private fun copyMediaToAlbum(
        activity: Activity,
        mimetype: String,
        fileUri: Uri,
        directory: String = when (mimetype) {
            "image/jpeg" -> Environment.DIRECTORY_PICTURES
            "video/mp4" -> Environment.DIRECTORY_MOVIES
            else -> throw RuntimeException("unknown mimetype")
        }
    ): Boolean {
        val contentUri = when (mimetype) {
            "image/jpeg" -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            "video/mp4" -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
            else -> throw RuntimeException("unknown mimetype")
        }
        // Each early return (no resolver, no input stream, failed insert, no output stream) ends
        // with nothing copied and false.
        val resolver = activity.contentResolver ?: return false
        var inputStream: InputStream? = null
        var outputStream: OutputStream? = null
        try {
            inputStream = resolver.openInputStream(fileUri) ?: return false
            // The new entry's display name is the source URI's last segment, and RELATIVE_PATH
            // files it under the chosen top-level folder.
            val arkValues = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, fileNameByUri(fileUri))
                put(MediaStore.MediaColumns.MIME_TYPE, mimetype)
                put(MediaStore.MediaColumns.RELATIVE_PATH, directory)
            }

            val insertUri = resolver.insert(contentUri, arkValues) ?: return false
            outputStream = resolver.openOutputStream(insertUri) ?: return false
            // Copies until the input reaches end of stream, so the whole source is written before
            // true is returned.
            inputStream.copyTo(outputStream)
            return true
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        } finally {
            // Streams that were never opened are still null here and are skipped; both close
            // whether the copy succeeded, returned early or threw.
            inputStream?.close()
            outputStream?.close()
        }
    }
}
