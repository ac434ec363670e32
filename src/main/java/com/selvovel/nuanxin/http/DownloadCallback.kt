/*
 * Receives a download as byte buffers, with an optional progress hook and a failure hook.
 */
package com.selvovel.nuanxin.http

interface DownloadCallback {
    fun onProcessBuffer(
        bytes: ByteArray,
        length: Int
    ): Exception?

    fun onProgress(
        current: Long,
        total: Long
    ) {
    }

    fun onFailed(error: Throwable)
}
