/*
 * Wraps the locally loader's loadMore as a (PagingState, Int) paging callback for its list.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.lazy.LazyListState

import com.selvovel.nuanxin.PagingState
import com.selvovel.nuanxin.api.SocialUser
import com.selvovel.nuanxin.composables.V2AsyncListLoader

class MainTabSocialLoadMoreLocally(private val locally: V2AsyncListLoader<SocialUser>) :
    (PagingState<LazyListState>, Int) -> Unit {
    override fun invoke(s: PagingState<LazyListState>, i: Int) {
        // The order is swapped: the Int is passed first, then the paging state.
        locally.loadMore(i, s)
    }
}
