/*
 * A Context callback that opens the verification web page in WebActivity, titled 我的认证.
 */
package com.selvovel.nuanxin.components

import android.content.Context
import com.selvovel.nuanxin.web.WebActivity

internal object V3MainTabProfileAuth : (Context) -> Unit {
    override fun invoke(it: Context) {
        WebActivity.start(it, "https://app.example/h5/#/pages/auth/auth", "我的认证")
    }
}
