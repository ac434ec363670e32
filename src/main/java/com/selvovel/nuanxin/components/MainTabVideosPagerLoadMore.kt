/*
 * Same forwarding as the grid variant, but for the pager: the index and the pager's paging state
 * go straight to the videos loader's loadMore.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.pager.PagerState
import com.selvovel.nuanxin.PagingState
import com.selvovel.nuanxin.api.Dynamic
import com.selvovel.nuanxin.composables.V2AsyncListLoader

internal class MainTabVideosPagerLoadMore(
    private val videosLoader: V2AsyncListLoader<Dynamic>,
) : (PagingState<PagerState>, Int) -> Unit {
    override fun invoke(s: PagingState<PagerState>, i: Int) {
        videosLoader.loadMore(i, s)
    }
}
