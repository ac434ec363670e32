/*
 * Serves as the per-index item content for a lazy list of dynamics. It looks up the entry by index
 * and wraps it in a touchable row whose click opens the detail view. Inside the row it renders the
 * card through V2MainTabDynamicsCardContent. All callbacks and flags pass through unchanged.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import coil.ImageLoader
import com.selvovel.nuanxin.TouchableOpacity
import com.selvovel.nuanxin.api.Dynamic
import com.selvovel.nuanxin.api.SocialUser

/**
 * Renders list item content for dynamic cards.
 */
class V2MainTabDynamicsItemContent(
    private val items: List<Any?>,
    private val onViewDetail: (Dynamic) -> Unit,
    private val imageLoader: ImageLoader,
    private val showFlirtButton: Boolean,
    private val showDeleteButton: Boolean,
    private val onTapMedia: ((String, List<String>) -> Unit)?,
    private val onFlirt: (SocialUser) -> Unit,
    private val onDelete: (Dynamic) -> Unit,
    private val toggleLikeDynamic: (Dynamic) -> Unit
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // The cast throws if the entry is not a Dynamic, and indexing throws if index is out of
        // range. Every index this is called with must therefore hold a Dynamic.
        val dynamic = items[index] as Dynamic
        TouchableOpacity(
            onClick = V2MainTabDynamicsOpenDetailAction(onViewDetail, dynamic)
        ) {
            // Built and invoked inline, so a fresh instance is created on each recomposition.
            V2MainTabDynamicsCardContent(
                dynamic = dynamic,
                imageLoader = imageLoader,
                showFlirtButton = showFlirtButton,
                showDeleteButton = showDeleteButton,
                onTapMedia = onTapMedia,
                onFlirt = onFlirt,
                onDelete = onDelete,
                onViewDetail = onViewDetail,
                toggleLikeDynamic = toggleLikeDynamic
            ).invoke()
        }
    }
}
