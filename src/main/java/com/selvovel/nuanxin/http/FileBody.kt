/*
 * Streams the bytes behind a content URI into an OkHttp request body. Each write opens a fresh
 * stream from the ContentResolver, and the body reports its type as multipart/form-data.
 */
package com.selvovel.nuanxin.http

import android.content.ContentResolver
import android.net.Uri
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okio.BufferedSink
import okio.source

class FileBody(val uri: Uri, private val resolver: ContentResolver) : RequestBody() {
    override fun contentType(): MediaType? {
        return "multipart/form-data".toMediaTypeOrNull()
    }

    /**
     * The stream and its okio source are both closed once the copy finishes.
     */
    override fun writeTo(sink: BufferedSink) {
        resolver.openInputStream(uri).use { stream ->
            stream?.source().use { source ->
                sink.writeAll(source!!)
            }
        }
    }
}
