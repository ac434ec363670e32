/*
 * Wraps the loader's loadMore as a (PagingState, Int) callback for list paging.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.lazy.LazyListState

import com.selvovel.nuanxin.PagingState
import com.selvovel.nuanxin.api.SocialUser
import com.selvovel.nuanxin.composables.V2AsyncListLoader

class MainTabSocial0102LoadMore(private val recommend: V2AsyncListLoader<SocialUser>) :
    (PagingState<LazyListState>, Int) -> Unit {
    override fun invoke(s: PagingState<LazyListState>, i: Int) {
        // The order is swapped on the way through: the Int becomes the first argument and the
        // paging state the second.
        recommend.loadMore(i, s)
    }
}
