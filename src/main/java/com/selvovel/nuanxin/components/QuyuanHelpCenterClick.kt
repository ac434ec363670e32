/*
 * Click handler object, usable as a plain (Context) -> Unit value, that passes the help-center
 * page URL and title to WebActivity.start.
 */
package com.selvovel.nuanxin.components

import android.content.Context

import com.selvovel.nuanxin.web.WebActivity

internal object QuyuanHelpCenterClick : (Context) -> Unit {
    override fun invoke(it: Context) {
        WebActivity.start(
            it,
            "https://app-host.example/h5/#/pages/helpcenter/helpcenter",
            "帮助中心"
        )
    }
}
