/*
 * Renders a circular avatar with an optional frame image layered over it in a centered Box. With
 * no frame, the avatar fills the given size. With a frame, the avatar shrinks by ratio and the
 * frame covers the full size: for example, size 60.dp and ratio 0.8 give a 48.dp avatar under a
 * 60.dp frame.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.selvovel.nuanxin.LocalCoilImageLoader as localCoilImageLoader

/**
 * 带装饰头像
 */
@Composable
fun DecoratedAvatar(
    modifier: Modifier = Modifier,
    size: Dp,
    avatar: String,
    avatarBox: String? = null,
    ratio: Float = .8f,
) {
    // Only the frame image loads through this loader; the avatar uses AsyncImage's default loader.
    val loader = localCoilImageLoader.current
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        AsyncImage(
            model = avatar,
            contentDescription = "",
            modifier = Modifier
                .size(if (avatarBox == null) size else size * ratio)
                .clip(RoundedCornerShape(50))
                .background(Color.LightGray, RoundedCornerShape(50.dp)),
            contentScale = ContentScale.Crop
        )
        // Drawn after the avatar so the frame sits on top; data is a path relative to the app's
        // assets folder.
        avatarBox?.let { data ->
            AsyncImage(
                model = "file:///android_asset/$data",
                contentDescription = "",
                imageLoader = loader,
                modifier = Modifier
                    .size(size)
                    .background(Color.Transparent)
            )
        }
    }
}
