/*
 * Uploads a video for the web page and, on success, hands the upload result to the bridge callback
 * on the UI thread.
 */
package com.selvovel.nuanxin.web

import android.net.Uri
import com.github.lzyzsd.jsbridge.CallBackFunction
import com.selvovel.nuanxin.base.Coroutines
import com.selvovel.nuanxin.base.Upload

internal suspend fun WebActivity.uploadVideo(uri: Uri, cb: CallBackFunction) {
    Upload.uploadVideo(this, uri)
        .onSuccess {
            Coroutines.ui {
                cb.onCallBack(it)
            }
        }
    // Runs after success and failure alike, so the hud is always hidden.
    Coroutines.ui {
        hideHud()
    }
}
