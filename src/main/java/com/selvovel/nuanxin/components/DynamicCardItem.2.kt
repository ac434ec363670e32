/*
 * Renders one Dynamic as a V3DynamicCard with 16 dp padding at full width. The list-level
 * callbacks take a Dynamic or SocialUser, and this function wraps them into small function objects
 * bound to this item, so the card can fire them without arguments.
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

@Composable
internal fun DynamicCardItem(
    dynamic: Dynamic,
    imageLoader: ImageLoader,
    showFlirtButton: Boolean,
    showDeleteButton: Boolean,
    onTapMedia: ((String, List<String>) -> Unit)?,
    onFlirt: (SocialUser) -> Unit,
    onDelete: (Dynamic) -> Unit,
    onViewDetail: (Dynamic) -> Unit,
    toggleLikeDynamic: (Dynamic) -> Unit,
    toggleFocus: (Dynamic) -> Unit = {}
) {
    val modifier = Modifier
        .padding(16.dp)
        .fillMaxWidth()
    // Flirt only reaches onFlirt when the Dynamic has user_info, so a null user_info makes the
    // press do nothing.
    val flirtAction = FlirtAction(dynamic, onFlirt)
    val deleteAction = DeleteAction(onDelete, dynamic)
    // The handler survives recomposition and is rebuilt only when onTapMedia changes; a null
    // onTapMedia turns taps into no-ops.
    val handler = remember(onTapMedia) {
        MediaTapHandler(onTapMedia)
    }
    V3DynamicCard(
        modifier = modifier,
        model = dynamic,
        imageLoader = imageLoader,
        showFlirtButton = showFlirtButton,
        showDeleteButton = showDeleteButton,
        onFlirt = flirtAction,
        onDelete = deleteAction,
        onToggleFocus = { toggleFocus(dynamic) },
        onTapMedia = handler,
        onRequestCreateComment = DetailAction(onViewDetail, dynamic),
        onRequestToggleLike = LikeAction(toggleLikeDynamic, dynamic)
    )
}
