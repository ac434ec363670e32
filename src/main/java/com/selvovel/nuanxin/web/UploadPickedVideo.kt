/*
 * Uploads one picked video and, if it succeeds, passes its URL string to the web callback on the
 * UI thread.
 */
package com.selvovel.nuanxin.web

import android.net.Uri

import com.github.lzyzsd.jsbridge.CallBackFunction
import com.selvovel.nuanxin.base.Coroutines
import com.selvovel.nuanxin.base.Upload

internal suspend fun WebActivity.uploadPickedVideo(video: Uri, cb: CallBackFunction) {
    val url = Upload.uploadVideo(this, video).getOrNull()
    if (url != null) {
        Coroutines.ui {
            cb.onCallBack(url)
        }
    }
    // Runs whether or not the upload succeeded.
    Coroutines.ui { hideHud() }
}
