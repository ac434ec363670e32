/*
 * A Context callback that opens the grade web page in WebActivity under the title 我的等级.
 */
package com.selvovel.nuanxin.components

import android.content.Context
import com.selvovel.nuanxin.web.WebActivity

internal object V3MainTabProfileGrade : (Context) -> Unit {
    override fun invoke(it: Context) {
        WebActivity.start(it, "https://app.example/h5/#/pages/grade/grade", "我的等级")
    }
}
