/*
 * Opens the same leaderboard page and title as LeaderboardAction; only the class used from search
 * differs.
 */
package com.selvovel.nuanxin.components

import android.content.Context
import com.selvovel.nuanxin.web.WebActivity

class LeaderboardFromSearchAction(private val context: Context) : () -> Unit {
    override fun invoke() {
        WebActivity.start(context, "https://app.example/h5/#/pages/leaderboard/leaderboard", "榜单")
    }

}
