/*
 * Singleton card action that opens the authentication web page in WebActivity with a fixed title.
 */
package com.selvovel.nuanxin.components

import android.content.Context
import com.selvovel.nuanxin.web.WebActivity

internal object MoreFunctionsCardAuthAction : (Context) -> Unit {
    override fun invoke(context: Context) {
        WebActivity.start(context,
            "https://app.example/h5/#/pages/auth/auth", "我的认证")
    }
}
