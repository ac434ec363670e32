/*
 * Extracts a frame from a video URI with MediaMetadataRetriever and saves it as a full-quality
 * JPEG in the app's external cache, returning its file URI. A missing frame yields a failed
 * Result, but exceptions from reading the source or writing the file propagate to the caller.
 */
package com.selvovel.nuanxin.base

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream

object Video {
    /**
     * 从视频文件中生成缩略图
     * @receiver 上下文
     * @param fromVideo 视频文件指针
     * @return 缩略图文件指针
     */
    fun Context.videoThumbnail(fromVideo: Uri): Result<Uri> {
        val retriever = MediaMetadataRetriever()
        val thumbnail = try {
            retriever.setDataSource(this, fromVideo)

            // 获取一帧作为视频的封面帧
            retriever.frameAtTime
        } finally {
            // The retriever is released even if setDataSource throws; a null frame turns into a
            // failure Result.
            retriever.release()
        } ?: return Result.failure(Exception("无法获取视频缩略图"))
        // Naming by the MD5 of the video URI string means the same video always maps to the same
        // cache file, which the next line clears before rewriting.
        val filePath = externalCacheDir!!.absolutePath + "/" + "${fromVideo.toString().md5()}.jpeg"
        File(filePath).delete()
        try {
            val bos = BufferedOutputStream(FileOutputStream(filePath))
            bos.use {
                thumbnail.compress(Bitmap.CompressFormat.JPEG, 100, it)
            }
        } finally {
            // Recycled whether or not compression succeeds; the retriever itself was already released
            // above.
            thumbnail.recycle()
        }
        return Result.success(Uri.fromFile(File(filePath)))
    }
}
