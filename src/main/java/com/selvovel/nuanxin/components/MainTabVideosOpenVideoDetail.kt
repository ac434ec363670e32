/*
 * Opens the video detail screen for a tapped item, passing the item's id.
 */
package com.selvovel.nuanxin.components

import android.content.Context
import com.selvovel.nuanxin.api.Dynamic

internal class MainTabVideosOpenVideoDetail(
    private val context: Context,
) : (Dynamic) -> Unit {
    override fun invoke(it: Dynamic) {
        VideoDetailActivity.forward(context, it.id)
    }
}
