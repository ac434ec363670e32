/*
 * Composes one V2DynamicCard for a single dynamic, binding each card callback to that dynamic
 * through small action objects so the caller's lambdas receive the item itself. Requesting a
 * comment routes to onViewDetail, the same as opening the detail view. The media tap handler is
 * remembered and keyed on onTapMedia, so it is rebuilt only when that lambda changes. The other
 * action objects are created anew on every recomposition.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import coil.ImageLoader
import com.selvovel.nuanxin.api.Dynamic
import com.selvovel.nuanxin.api.SocialUser

/**
 * Renders a single dynamic card content block.
 */
class V2MainTabDynamicsCardContent(
    private val dynamic: Dynamic,
    private val imageLoader: ImageLoader,
    private val showFlirtButton: Boolean,
    private val showDeleteButton: Boolean,
    private val onTapMedia: ((String, List<String>) -> Unit)?,
    private val onFlirt: (SocialUser) -> Unit,
    private val onDelete: (Dynamic) -> Unit,
    private val onViewDetail: (Dynamic) -> Unit,
    private val toggleLikeDynamic: (Dynamic) -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // A null onTapMedia still yields a handler, and taps are then dropped silently.
        val mediaTapHandler = remember(onTapMedia) {
            V2MainTabDynamicsMediaTapHandler(onTapMedia)
        }

        V2DynamicCard(
            modifier = Modifier
                .padding(16.dp)
                .fillMaxWidth(),
            model = dynamic,
            imageLoader = imageLoader,
            showFlirtButton = showFlirtButton,
            showDeleteButton = showDeleteButton,
            onFlirt = V2MainTabDynamicsFlirtAction(dynamic, onFlirt),
            onDelete = V2MainTabDynamicsDeleteAction(onDelete, dynamic),
            onTapMedia = mediaTapHandler,
            onRequestCreateComment = V2MainTabDynamicsOpenDetailCardAction(onViewDetail, dynamic),
            onRequestToggleLike = V2MainTabDynamicsToggleLikeAction(toggleLikeDynamic, dynamic)
        )
    }
}
