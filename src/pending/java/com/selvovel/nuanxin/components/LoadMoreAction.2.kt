/*
 * Adapts loadMoreSocialUsers to the paging callback shape, binding the shared recommend state once
 * and running each page load inside Coroutines.io.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import com.selvovel.nuanxin.AsyncListData
import com.selvovel.nuanxin.PagingState
import com.selvovel.nuanxin.api.SocialUser
import com.selvovel.nuanxin.base.Coroutines

class LoadMoreAction(private val recommend: MutableState<AsyncListData<SocialUser>>) :
    (PagingState<LazyListState>, Int) -> Unit {
    override fun invoke(s: PagingState<LazyListState>, page: Int) {
        // Invoke returns before the load finishes; completeLoadMore tells the paging state when it
        // is done.
        Coroutines.io {
            loadMoreSocialUsers(page, recommend, s)
        }
    }
}
