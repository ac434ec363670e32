/*
 * Renders one cell of a lazy grid of media strings as a square, cropped, rounded image loaded
 * through the supplied ImageLoader. A play icon is overlaid when the string ends in .mp4. Tapping
 * passes the tapped string and the model's images_arr to onTapMedia.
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
import com.selvovel.nuanxin.MipmapImage
import com.selvovel.nuanxin.R
import com.selvovel.nuanxin.TouchableOpacity
import com.selvovel.nuanxin.api.Dynamic

/**
 * 内嵌网格
 */
internal class DynamicCardItemsDefault5(
    private val items: List<String>,
    private val onTapMedia: ((String, List<String>) -> Unit)?,
    private val model: Dynamic,
    private val imageLoader: ImageLoader,
) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {
        val item = items[index]
        // The safe call skips evaluating images_arr!! when onTapMedia is null, so a null
        // images_arr throws only when a handler is set and the cell is tapped.
        TouchableOpacity(contentAlignment = Alignment.Center, onClick = { onTapMedia?.invoke(item, model.images_arr!!) }) {
            AsyncImage(
                model = item,
                contentDescription = "",
                imageLoader = imageLoader,
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(1f)
                    .clip(RoundedCornerShape(8.dp))
                    .background(color = Color.LightGray, shape = RoundedCornerShape(8.dp)),
                contentScale = ContentScale.Crop
            )
            // The check is case-sensitive, so a name ending in .MP4 gets no play icon.
            if (item.endsWith(".mp4")) {
                MipmapImage(id = R.mipmap.ic_video_play)
            }
        }
    }
}
