/*
 * Binds a context so that calling the action opens the leaderboard page in WebActivity under a
 * fixed title.
 */
package com.selvovel.nuanxin.components

import android.content.Context
import com.selvovel.nuanxin.web.WebActivity

class LeaderboardAction(private val context: Context) : () -> Unit {
    override fun invoke() {
        WebActivity.start(context, "https://app.example/h5/#/pages/leaderboard/leaderboard", "榜单")
    }

}
