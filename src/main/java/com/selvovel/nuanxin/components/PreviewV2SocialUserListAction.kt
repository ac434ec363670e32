/*
 * Paging callback with the same shape as LoadMoreAction; its invoke ignores the state and page it
 * receives.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.lazy.LazyListState
import com.selvovel.nuanxin.PagingState

data object PreviewV2SocialUserListAction : (PagingState<LazyListState>, Int) -> Unit {
    override fun invoke(state: PagingState<LazyListState>, page: Int) {

    }
}
