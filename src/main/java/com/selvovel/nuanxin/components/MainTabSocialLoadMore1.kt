/*
 * Turns a SocialUser list loader into a two-argument paging callback. On invoke, the arguments are
 * swapped into loadMore's order: the index first, then the paging state.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.lazy.LazyListState
import com.selvovel.nuanxin.PagingState
import com.selvovel.nuanxin.api.SocialUser
import com.selvovel.nuanxin.composables.V2AsyncListLoader

class MainTabSocialLoadMore1(private val loader: V2AsyncListLoader<SocialUser>) :
    (PagingState<LazyListState>, Int) -> Unit {
    override fun invoke(s: PagingState<LazyListState>, i: Int) = loader.loadMore(i, s)
}
