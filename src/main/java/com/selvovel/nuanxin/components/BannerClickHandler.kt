package com.selvovel.nuanxin.components

import android.content.Context
import com.selvovel.nuanxin.api.BannerItem
import com.selvovel.nuanxin.web.WebActivity

/**
 * Opens a tapped banner; the context must be able to start an activity.
 */
internal class BannerClickHandler(private val context: Context) :
    (BannerItem) -> Unit {
    override fun invoke(item: BannerItem) {
        // Only banners of go_type 2 open their URL in the web page
        if (item.go_type == 2) {
            // A missing title becomes an empty string so the web page always gets one.
            WebActivity.start(context, item.url, item.title ?: "")
        }
    }
}
