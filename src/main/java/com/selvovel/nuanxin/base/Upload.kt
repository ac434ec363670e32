package com.selvovel.nuanxin.base

import android.content.Context
import android.net.Uri
import com.selvovel.nuanxin.http.Http
import org.json.JSONObject

object Upload {
    private fun upload(context: Context, path: String, name: String, file: Uri): Result<String> {
        return try {
            val response = Http.postFile(path, name, file, context.contentResolver)
            // The server signals success with code 1; any other code becomes a failure carrying
            // its msg.
            if (response.code != 1) return Result.failure(Exception(response.msg))
            Result.success(JSONObject(response.data.toString()).getString("fullurl"))
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * 上传图片
     * @param context 上下文
     * @param file 文件指针
     * @return 服务器端文件链接
     */
    fun uploadImage(context: Context, file: Uri): Result<String> {
        // The name comes from the MD5 of the URI string, so the same URI always uploads under the
        // same file name.
        return upload(context, "/api/common/upload", "${file.toString().md5()}.jpeg", file)
    }

    /**
     * 上传多张图片
     * @param context 上下文
     * @param files 文件指针列表
     * @return 服务器端文件链接列表
     */
    fun uploadImages(context: Context, files: List<Uri>): Result<List<String>> {
        val urls = mutableListOf<String>()
        for (file in files) {
            // Stops at the first failed upload and returns only that error; URLs already uploaded
            // are discarded.
            val url = uploadImage(context, file).getOrElse { return Result.failure(it) }
            urls.add(url)
        }
        return Result.success(urls)
    }

    /**
     * 上传音频
     * @param context 上下文
     * @param file 文件指针
     * @param suffix 文件后缀名
     * @return 服务器端文件链接
     */
    fun uploadVoice(context: Context, file: Uri, suffix: String): Result<String> {
        return upload(context, "/api/common/upload", "${file.toString().md5()}.${suffix}", file)
    }

    /**
     * 上传视频
     * @param context 上下文
     * @param file 文件指针
     * @return 服务器端文件链接
     */
    fun uploadVideo(context: Context, file: Uri): Result<String> {
        return upload(context, "/api/common/upload", "${file.toString().md5()}.mp4", file)
    }
}
