/*
 * Opens the banner's url and title in WebActivity when go_type is 2; any other value does nothing.
 */
package com.selvovel.nuanxin.components

import android.content.Context

import com.selvovel.nuanxin.api.BannerItem
import com.selvovel.nuanxin.web.WebActivity

internal class V0311MainTabSocialBannerClick(private val context: Context) : (BannerItem) -> Unit {
    override fun invoke(item: BannerItem) {
        if (item.go_type == 2) {
            // A null title is passed as an empty title.
            WebActivity.start(context, item.url, item.title ?: "")
        }
    }
}
