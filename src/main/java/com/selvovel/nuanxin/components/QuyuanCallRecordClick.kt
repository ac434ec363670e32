/*
 * Click handler object, usable as a plain (Context) -> Unit value, that passes the call-record
 * page URL and title to WebActivity.start.
 */
package com.selvovel.nuanxin.components

import android.content.Context

import com.selvovel.nuanxin.web.WebActivity

internal object QuyuanCallRecordClick : (Context) -> Unit {
    override fun invoke(it: Context) {
        WebActivity.start(
            it,
            "https://app-host.example/h5/#/pages/callrecord/callrecord",
            "通话记录"
        )
    }
}
