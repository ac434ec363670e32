/*
 * Adds one lazy-grid cell per video held by the list loader. Each cell wraps a DynamicVideoCard in
 * a TouchableOpacity, and a tap passes that video to the optional callback.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.items
import coil.ImageLoader
import com.selvovel.nuanxin.TouchableOpacity
import com.selvovel.nuanxin.api.Dynamic
import com.selvovel.nuanxin.composables.V2AsyncListLoader

// 视频网格条目
internal class MainTabVideoGridContent(
  private val loader: V2AsyncListLoader<Dynamic>,
  private val onTapVideo: ((Dynamic) -> Unit)?,
  private val imageLoader: ImageLoader
) {
  operator fun LazyGridScope.invoke() {
    // A null loader result is treated as an empty list, so the grid gets no cells instead of
    // failing.
    val videos = loader.data.value.result ?: emptyList()
    items(videos) { video ->
      TouchableOpacity(onClick = { onTapVideo?.invoke(video) }) {
        DynamicVideoCard(model = video, imageLoader = imageLoader)
      }
    }
  }
}
