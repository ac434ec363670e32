/*
 * A Context callback that opens the feedback web page in WebActivity under the title 反馈意见.
 */
package com.selvovel.nuanxin.components

import android.content.Context
import com.selvovel.nuanxin.web.WebActivity

internal object V3MainTabProfileFeedback : (Context) -> Unit {
    override fun invoke(it: Context) {
        WebActivity.start(it, "https://app.example/h5/#/pages/facebook/facebook", "反馈意见")
    }
}
