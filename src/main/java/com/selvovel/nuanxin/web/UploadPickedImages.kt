/*
 * Uploads picked images, then on the UI thread passes their URLs to the web callback as JSON and
 * hides the indicator.
 */
package com.selvovel.nuanxin.web

import android.net.Uri

import com.github.lzyzsd.jsbridge.CallBackFunction
import com.google.gson.Gson
import com.selvovel.nuanxin.base.Coroutines
import com.selvovel.nuanxin.base.Upload

internal suspend fun WebActivity.uploadPickedImages(medias: List<Uri>, cb: CallBackFunction) {
    val urls = Upload.uploadImages(this, medias).getOrNull()
    // On failure the callback gets nothing and only the indicator is hidden.
    if (urls == null) {
        Coroutines.ui { hideHud() }
        return
    }
    Coroutines.ui {
        cb.onCallBack(Gson().toJson(urls))
        hideHud()
    }
}
