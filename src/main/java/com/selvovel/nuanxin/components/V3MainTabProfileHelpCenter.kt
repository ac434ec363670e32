/*
 * A Context callback that opens the help-center web page in WebActivity, titled 帮助中心, when
 * invoked.
 */
package com.selvovel.nuanxin.components

import android.content.Context
import com.selvovel.nuanxin.web.WebActivity

internal object V3MainTabProfileHelpCenter : (Context) -> Unit {
    override fun invoke(it: Context) {
        WebActivity.start(it, "https://app.example/h5/#/pages/helpcenter/helpcenter", "帮助中心")
    }
}
