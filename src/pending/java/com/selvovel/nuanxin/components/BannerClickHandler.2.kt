/*
 * Handles a banner tap. Only go_type 2 acts, opening the item's url in WebActivity with its title,
 * or an empty title when it is null.
 */
package com.selvovel.nuanxin.components

import android.content.Context
import com.selvovel.nuanxin.api.BannerItem
import com.selvovel.nuanxin.web.WebActivity

private class BannerClickHandler(private val context: Context) : (BannerItem) -> Unit {
    override fun invoke(item: BannerItem) {
        when (item.go_type) {
            2 -> {
                WebActivity.start(context, item.url, item.title ?: "")
            }
        }
    }
}
