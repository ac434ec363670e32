/*
 * Wraps three navigation callbacks in a composable function that takes a lazy-list item scope. It
 * renders HomeNav at full width, passing the callbacks in voice, video, rank order, and it does
 * not use the scope.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class MainTabSocialItemContent(
  private val onVoiceMatch: () -> Unit,
  private val onVideoMatch: () -> Unit,
  private val onViewRank: () -> Unit,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        HomeNav(Modifier.fillMaxWidth(), onVoiceMatch, onVideoMatch, onViewRank)
    }
}
