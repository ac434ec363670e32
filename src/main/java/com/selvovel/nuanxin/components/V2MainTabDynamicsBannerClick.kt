/*
 * Opens a tapped banner's url in WebActivity, passing a null title as an empty string.
 */
package com.selvovel.nuanxin.components

import android.content.Context
import com.selvovel.nuanxin.api.BannerItem
import com.selvovel.nuanxin.web.WebActivity

/**
 * Handles banner click in dynamics list.
 */
class V2MainTabDynamicsBannerClick(
    private val context: Context
) : (BannerItem) -> Unit {
    override fun invoke(item: BannerItem) {
        // Banners with any other go_type value are ignored.
        if (item.go_type == 2) {
            WebActivity.start(context, item.url, item.title.orEmpty())
        }
    }
}
