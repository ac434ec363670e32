/*
 * Turns a SocialUser list loader into a paging callback. It forwards the index and the paging
 * state to loadMore in reversed argument order.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.lazy.LazyListState
import com.selvovel.nuanxin.PagingState
import com.selvovel.nuanxin.api.SocialUser
import com.selvovel.nuanxin.composables.V2AsyncListLoader

class MainTabSocialLoadMore2(private val loader: V2AsyncListLoader<SocialUser>) :
    (PagingState<LazyListState>, Int) -> Unit {
    override fun invoke(s: PagingState<LazyListState>, i: Int) = loader.loadMore(i, s)
}
