/*
 * Opens the in-app web page for recharging diamonds, using the activity as context with a fixed
 * URL and title.
 */
package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.web.WebActivity

internal class ChatActivityRechargeDiamondClick(
    private val activity: ChatActivity
) : () -> Unit {
    override fun invoke() {
        WebActivity.start(
            context = activity,
            url = "https://app.example/h5/#/pages/diamond/diamond",
            title = "充值钻石"
        )
    }
}
