/*
 * Fills a lazy list with an optional banner row, then one row per loaded dynamic. Each row is a
 * touchable wrapper whose click opens the detail view for that dynamic. Inside it, the item body
 * gets the display flags, the image loader and every action callback, including like and delete.
 * The loader's current data is read each time the content builder runs, and rows are built from
 * that snapshot of the list.
 */
package com.selvovel.nuanxin.components

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import coil.ImageLoader
import com.selvovel.nuanxin.TouchableOpacity
import com.selvovel.nuanxin.api.BannerItem
import com.selvovel.nuanxin.api.Dynamic
import com.selvovel.nuanxin.api.SocialUser
import com.selvovel.nuanxin.composables.V2AsyncListLoader

private class DynamicListContent(
    private val onViewDetail: (Dynamic) -> Unit,
    private val onTapMedia: (media: String, medias: List<String>) -> Unit,
    private val onFlirt: (SocialUser) -> Unit,
    private val onDelete: (dynamic: Dynamic) -> Unit,
    private val toggleLikeDynamic: (dynamic: Dynamic) -> Unit,
    private val showFlirtButton: Boolean,
    private val showDeleteButton: Boolean,
    private val imageLoader: ImageLoader,
    private val loader: V2AsyncListLoader<Dynamic>,
    private val context: Context,
    private val topBanners: List<BannerItem>
) :
    (LazyListScope) -> Unit {
    override fun invoke(content: LazyListScope) {
        // An empty banner list adds no banner item at all, not an empty row.
        if (topBanners.isNotEmpty()) {
            content.item { TopBanner(topBanners, context) }
        }

        // A null result gives zero rows instead of failing, so the list then shows only the
        // banner, if there is one.
        val dynamics = loader.data.value.result ?: listOf()
        content.items(dynamics.size) { index ->
            val dynamic = dynamics[index]
            TouchableOpacity(
                onClick = DynamicItemClick(onViewDetail, dynamic)
            ) {
                DynamicItemBody(
                    dynamic,
                    imageLoader,
                    showFlirtButton,
                    showDeleteButton,
                    onTapMedia,
                    onFlirt,
                    onDelete,
                    onViewDetail,
                    toggleLikeDynamic,
                )
            }
        }
    }
}
