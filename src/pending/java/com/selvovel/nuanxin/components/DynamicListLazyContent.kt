/*
 * Builds the home feed's lazy list content: a banner row first, then one row per Dynamic taken
 * from the loader's current result. Each row wraps a DynamicAsListItem in a TouchableOpacity and
 * passes the constructor's callbacks and flags through unchanged, with fromType fixed to
 * MAIN_HOME.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import coil.ImageLoader
import com.selvovel.nuanxin.TouchableOpacity
import com.selvovel.nuanxin.api.Dynamic
import com.selvovel.nuanxin.api.SocialUser
import com.selvovel.nuanxin.composables.V2AsyncListLoader

private class DynamicListLazyContent(
    private val loader: V2AsyncListLoader<Dynamic>,
    private val banner: @Composable () -> Unit,
    private val viewDetail: (Dynamic) -> Unit,
    private val imageLoader: ImageLoader,
    private val showFlirtButton: Boolean,
    private val showDeleteButton: Boolean,
    private val onFlirt: (SocialUser) -> Unit,
    private val onToggleFocus: (Dynamic) -> Unit,
    private val onDelete: (Dynamic) -> Unit,
    private val viewMedias: (String /*url*/, List<String> /*allUrl*/) -> Unit,
    private val toggleLikeDynamic: (Dynamic) -> Unit
) : (LazyListScope) -> Unit {
    override fun invoke(lazyListScope: LazyListScope) {
        // The banner is added as its own item, so it stays first even when there are no dynamics.
        lazyListScope.item {
            banner()
        }
        // A null result gives an empty list, so only the banner row is shown.
        val items = loader.data.value.result ?: emptyList()
        lazyListScope.items(items) { d ->

            TouchableOpacity(
                onClick = { viewDetail(d) },
            ) {
                // viewDetail is passed both to the row's onClick and to the item itself.
                DynamicAsListItem(
                    dynamic = d,
                    imageLoader = imageLoader,
                    fromType = DynamicFromType.MAIN_HOME,
                    showFlirtIcon = showFlirtButton,
                    showDelButton = showDeleteButton,
                    onFlirt = onFlirt,
                    toggleFollow = onToggleFocus,
                    onDelete = onDelete,
                    onClickMedia = viewMedias,
                    viewDetail = viewDetail,
                    onToggleLike = toggleLikeDynamic,
                )
            }
        }
    }
}
