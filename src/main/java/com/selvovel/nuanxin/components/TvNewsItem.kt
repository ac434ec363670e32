/*
 * Shows one TV news entry as a full-width lazy-list item, and a tap on it calls
 * TVNewsActivity.forward with the stored context.
 */
package com.selvovel.nuanxin.components

import android.content.Context
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.selvovel.nuanxin.TVNews
import com.selvovel.nuanxin.TouchableOpacity

class TvNewsItem(
  private val context: Context,
  private val news: TVNews
): @Composable (LazyItemScope) -> Unit {
  @Composable
  override operator fun invoke(scope: LazyItemScope) {
    // The whole rendered news row is the touch target, so a tap anywhere on it forwards.
    TouchableOpacity(onClick = { TVNewsActivity.forward(context) }) {
      RenderTvNews(
        Modifier.fillMaxWidth(),
        news
      )
    }
  }
}
