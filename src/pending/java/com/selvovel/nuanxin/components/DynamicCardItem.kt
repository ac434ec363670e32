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
    private val commentDialogVisibility: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        DynamicCard(
            modifier = Modifier.fillMaxWidth(),
            dynamic = dynamic,
            imageLoader = imageLoader,
            reportDelete = false,
            markedDynamic = false,
            onFlirt = onFlirt,
            avatarFrameUrl = null,
            onTapImage = { url, list ->
                onTapImage?.invoke(url, list)
            },
            onTapComment = {
                commentDialogVisibility.value = true
            },
            onTapFavo = onToggleLikeDynamic,
        )
        // Every card ends with spacing, a light divider and more spacing, so items are separated
        // evenly.
        VSpacer()
        Divider(color = Color(0xFFE7E7E7))
        VSpacer()
    }
}
