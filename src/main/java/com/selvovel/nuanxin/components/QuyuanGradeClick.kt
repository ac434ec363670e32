/*
 * Click handler object that, given a Context, passes the grade page URL and its title to
 * WebActivity.start.
 */
package com.selvovel.nuanxin.components

import android.content.Context

import com.selvovel.nuanxin.web.WebActivity

internal object QuyuanGradeClick : (Context) -> Unit {
    override fun invoke(it: Context) {
        WebActivity.start(
            it,
            "https://app-host.example/h5/#/pages/grade/grade",
            "我的等级"
        )
    }
}
