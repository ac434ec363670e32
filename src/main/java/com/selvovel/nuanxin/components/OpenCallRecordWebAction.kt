/*
 * A callback taking a context that opens WebActivity on a fixed call-record page URL with its
 * title.
 */
package com.selvovel.nuanxin.components

import android.content.Context

import com.selvovel.nuanxin.web.WebActivity

internal object OpenCallRecordWebAction : Function1<Context, Unit> {
    override fun invoke(it: Context) =
        WebActivity.start(it, "https://app.example/h5/#/pages/callrecord/callrecord", "通话记录")
}
