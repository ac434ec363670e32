/*
 * Click handler object that, given a Context, passes the auth page URL and its title to
 * WebActivity.start.
 */
package com.selvovel.nuanxin.components

import android.content.Context

import com.selvovel.nuanxin.web.WebActivity

internal object QuyuanAuthClick : (Context) -> Unit {
    override fun invoke(it: Context) {
        WebActivity.start(
            it,
            "https://app-host.example/h5/#/pages/auth/auth",
            "我的认证"
        )
    }
}
