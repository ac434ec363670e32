/*
 * Click handler object that, for the given Context, passes the feedback page URL and its title to
 * WebActivity.start.
 */
package com.selvovel.nuanxin.components

import android.content.Context

import com.selvovel.nuanxin.web.WebActivity

internal object QuyuanFeedbackClick : (Context) -> Unit {
    override fun invoke(it: Context) {
        WebActivity.start(
            it,
            "https://app-host.example/h5/#/pages/facebook/facebook",
            "反馈意见"
        )
    }
}
