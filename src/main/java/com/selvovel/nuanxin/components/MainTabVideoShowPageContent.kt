/*
 * Renders one page of the video pager: takes the item at the page index from the loader's current
 * list and stacks a video player and an interactive overlay for it in a full-height box, with the
 * overlay's four actions calling the constructor callbacks bound to that item.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.selvovel.nuanxin.api.Dynamic
import com.selvovel.nuanxin.composables.V2AsyncListLoader

internal class MainTabVideoShowPageContent(
    private val loader: V2AsyncListLoader<Dynamic>,
    private val pagerState: PagerState,
    private val onTapUserAvatar: (Dynamic) -> Unit,
    private val onToggleLike: (Dynamic) -> Unit,
    private val onFlirt: (Dynamic) -> Unit,
    private val onVideoCall: (Dynamic) -> Unit,
) {
    @Composable
    operator fun invoke(pagerScope: PagerScope, page: Int) {
        // The page must be a valid index into the loaded list.
        loader.data.value.result!![page].apply {
            Box(modifier = Modifier.fillMaxHeight(), contentAlignment = Alignment.TopStart) {
                // Video player
                val imageUrl = images_arr?.getOrNull(0) ?: ""
                Video(
                    Modifier.fillMaxSize(),
                    id,
                    imageUrl,
                    current = page == pagerState.currentPage,
                    autoPlay = true
                )

                // Drawn after the player so it sits on top of it in the Box.
                DynamicVideo(
                    Modifier.fillMaxSize(),
                    this@apply,
                    { onTapUserAvatar(this@apply) },
                    { onToggleLike(this@apply) },
                    { onFlirt(this@apply) },
                    { onVideoCall(this@apply) }
                )
            }
        }
    }
}
