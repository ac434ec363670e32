/*
 * No-argument callback that opens the leaderboard web page in WebActivity, titled 榜单.
 */
package com.selvovel.nuanxin.components

import android.content.Context

import com.selvovel.nuanxin.web.WebActivity

/**
 * 排行榜
 */
class MainTabSocial0102Leaderboard(private val context: Context) : () -> Unit {
    override fun invoke() {
        // The launch uses the Context captured at construction.
        WebActivity.start(
            context,
            "https://social-app.example/h5/#/pages/leaderboard/leaderboard",
            "榜单"
        )
    }
}
