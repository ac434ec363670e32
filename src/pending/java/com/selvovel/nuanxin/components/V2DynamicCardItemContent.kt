/*
 * Renders one cell of a lazy grid of media URLs. The URL at the given index is drawn as a square,
 * cropped image with rounded corners, loaded with the supplied Coil ImageLoader and placed inside
 * a tappable container. Tapping passes that URL and model.images_arr to onTapMedia, and when
 * onTapMedia is null a tap does nothing. URLs ending in .mp4 also get a play icon, centered over
 * the preview.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil.ImageLoader
import coil.compose.AsyncImage
import com.selvovel.nuanxin.api.Dynamic

class V2DynamicCardItemContent(
    private val items: List<String>,
    private val onTapMedia: Function2<String, List<String>, kotlin.Unit>?,
    private val model: Dynamic,
    private val imageLoader: ImageLoader,
) : @Composable (LazyGridItemScope, Int) -> kotlin.Unit {
    @Composable
    override fun invoke(p1: LazyGridItemScope, p2: Int) {
        // p2 must be a valid index into items, or this lookup throws.
        val u = items[p2]
        // The list passed to onTapMedia is model.images_arr, not items, so the two lists can
        // differ.
        com.selvovel.nuanxin.TouchableOpacity(
                    contentAlignment = Alignment.Center,
                    onTap = {
            onTapMedia?.invoke(u,  model.images_arr)
        },
                    content = {
            AsyncImage(
                model = u,
                contentDescription = "",
                imageLoader = imageLoader,
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(1f)
                    .clip(RoundedCornerShape(8.dp))
                    .background(Color.LightGray, RoundedCornerShape(8.dp)),
                contentScale = ContentScale.Crop
            )
            // Video items get a play icon on top of the preview
            if (u.endsWith(".mp4")) {
                // The check is case-sensitive, so a URL ending in .MP4 gets no icon. Center
                // alignment places the icon in the middle of the image.
                com.selvovel.nuanxin.MipmapImage(
                    id = com.selvovel.nuanxin.R.mipmap.ic_video_play,
                )
            }
        },
                )
    }
}
