/*
 * Renders one album cell at an index: a 96 dp touchable box that centers a body built from the
 * item and, when clicked, reports that index together with the model list.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.selvovel.nuanxin.TouchableOpacity

private class UserHomeV3AlbumItem(
  private val items: List<Any?>,
  private val onPreview: (index: Int, items: List<String>) -> Unit,
  private val model: List<String>,
  private val imageExtractor: (Any?) -> String,
  private val isVideo: (Any?) -> Boolean,
) {
  @Composable
  operator fun invoke(scope: LazyItemScope, index: Int) {
    // Throws IndexOutOfBoundsException when index lies outside items.
    val item = items[index]
    // The click handler is given model, not items, as the list passed to onPreview.
    TouchableOpacity(
      Modifier.size(96.dp),
      contentAlignment = Alignment.Center,
      onClick = UserHomeV3AlbumPreviewClick(onPreview, index, model)
    ) { UserHomeV3AlbumBody(imageExtractor, item, isVideo) }
  }
}
