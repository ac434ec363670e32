/*
 * Renders one dynamic as a full-width card inside a lazy list item, followed by a spacer, a
 * light-grey divider and another spacer. Card actions are routed to the callbacks given at
 * construction, and the comment dialog is opened through a shared state.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import coil.ImageLoader
import com.selvovel.nuanxin.VSpacer
import com.selvovel.nuanxin.api.Dynamic

internal class DynamicCardItem(
    private val dynamic: Dynamic,
    private val imageLoader: ImageLoader,
    private val onFlirt: () -> Unit,
    private val onTapImage: ((url: String, list: List<String>) -> Unit)?,
    private val onToggleLikeDynamic: () -> Unit,
    private val commentDialogVisibility: MutableState<Boolean>,
    private val onToggleFocus: () -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // The delete button is hidden. A comment request only sets the shared dialog-visibility
        // state to true. Media taps are dropped when onTapImage is null.
        V3DynamicCard(
            modifier = Modifier.fillMaxWidth(),
            model = dynamic,
            imageLoader = imageLoader,
            showDeleteButton = false,
            onFlirt = onFlirt,
            onToggleFocus = onToggleFocus,
            onTapMedia = { url, list ->
                onTapImage?.invoke(url, list)
            },
            onRequestCreateComment = {
                commentDialogVisibility.value = true
            },
            onRequestToggleLike = onToggleLikeDynamic,
        )
        // The spacers and divider separate this card from whatever follows it in the list.
        VSpacer()
        Divider(color = Color(0xFFE7E7E7))
        VSpacer()
    }
}
