/*
 * Adapts the videos loader to a load-more callback for a lazy grid, passing the index and the
 * grid's paging state straight to the loader's loadMore.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.lazy.grid.LazyGridState
import com.selvovel.nuanxin.PagingState
import com.selvovel.nuanxin.api.Dynamic
import com.selvovel.nuanxin.composables.V2AsyncListLoader

internal class MainTabVideosGridLoadMore(
    private val videosLoader: V2AsyncListLoader<Dynamic>,
) : (PagingState<LazyGridState>, Int) -> Unit {
    override fun invoke(s: PagingState<LazyGridState>, i: Int) {
        videosLoader.loadMore(i, s)
    }
}
