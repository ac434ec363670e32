/*
 * Fills a lazy list with an optional banner row followed by one row per dynamic. It keeps the
 * data, the display flags and the callbacks, and passes them unchanged to each row's content. Each
 * row then reports taps, likes, flirts and deletes back to whoever built this lambda.
 */
package com.selvovel.nuanxin.components

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import coil.ImageLoader
import com.selvovel.nuanxin.api.BannerItem
import com.selvovel.nuanxin.api.Dynamic
import com.selvovel.nuanxin.api.SocialUser

private class V2DynamicListLambda(
    private val topBanners: List<BannerItem>,
    private val dynamics: List<Dynamic>,
    private val context: Context,
    private val onViewDetail: (dynamic: Dynamic) -> Unit,
    private val imageLoader: ImageLoader,
    private val showFlirtButton: Boolean,
    private val showDeleteButton: Boolean,
    private val onTapMedia: (mediaUrl: String, allMediaUrls: List<String>) -> Unit,
    private val onFlirt: (user: SocialUser) -> Unit,
    private val onDelete: (dynamic: Dynamic) -> Unit,
    private val toggleLikeDynamic: (dynamic: Dynamic) -> Unit,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        // If there are no banners, no header item is added, so the first row shows the first
        // dynamic.
        if (topBanners.isNotEmpty()) {
            lazyColumn.item{
                topBannerContent(topBanners, context)
            }
        }
        // Rows keep the order of dynamics, and an empty list adds no rows.
        lazyColumn.items(dynamics) { dynamic ->
            dynamicItemContent(
                dynamic = dynamic,
                onViewDetail = onViewDetail,
                imageLoader = imageLoader,
                showFlirtButton = showFlirtButton,
                showDeleteButton = showDeleteButton,
                onTapMedia = onTapMedia,
                onFlirt = onFlirt,
                onDelete = onDelete,
                toggleLikeDynamic = toggleLikeDynamic,
            )
        }
    }
}
