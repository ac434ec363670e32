/*
 * Fetches the requested page of recommended social users, appends it to the shared recommend list
 * and reports the page's size to the paging state. It does not switch threads itself;
 * LoadMoreAction runs it inside Coroutines.io.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import com.selvovel.nuanxin.AsyncListData
import com.selvovel.nuanxin.PagingState
import com.selvovel.nuanxin.api.SocialUser
import com.selvovel.nuanxin.api.socialUsers
import com.selvovel.nuanxin.api.USERS_RECOMMEND

fun loadMoreSocialUsers(page: Int, recommend: MutableState<AsyncListData<SocialUser>>, s: PagingState<LazyListState>) {
    // On failure nothing is appended and the page completes as empty.
    socialUsers(USERS_RECOMMEND, page).getOrNull()?.let {
        // The result of append replaces the state's value.
        recommend.value = recommend.value!!.append(it)
        // Reports the real count, so a page of 20 users becomes completeLoadMore(page, 20).
        s.completeLoadMore(page, it.size)
    } ?: s.completeLoadMore(page, 0)
}
