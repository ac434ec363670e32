package com.selvovel.nuanxin.web

import android.net.Uri
import com.github.lzyzsd.jsbridge.CallBackFunction
import com.google.gson.Gson
import com.selvovel.nuanxin.base.Coroutines
import com.selvovel.nuanxin.base.Upload

internal suspend fun WebActivity.uploadFirstImage(medias: List<Uri>, cb: CallBackFunction) {
    // Only the first media is uploaded; an empty list throws here.
    val media = medias.first()
    Upload.uploadImage(this, media)
        .onSuccess {
            // On success the uploaded result is sent to the page and the hud is hidden.
            Coroutines.ui {
                cb.onCallBack(Gson().toJson(listOf(it)))
                hideHud()
            }
        }
        // On failure the page gets no reply, as with the other uploads; the hud is hidden.
        .onFailure { Coroutines.ui { hideHud() } }
}
