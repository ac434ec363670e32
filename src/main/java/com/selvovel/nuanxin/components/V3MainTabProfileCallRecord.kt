/*
 * A Context callback that opens the call-record web page in WebActivity, titled 通话记录, when
 * invoked.
 */
package com.selvovel.nuanxin.components

import android.content.Context
import com.selvovel.nuanxin.web.WebActivity

internal object V3MainTabProfileCallRecord : (Context) -> Unit {
    override fun invoke(it: Context) {
        WebActivity.start(it, "https://app.example/h5/#/pages/callrecord/callrecord", "通话记录")
    }
}
