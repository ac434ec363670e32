/*
 * Chooses a pager page's content from its tab title. 全部 and 推荐 both show the recommended users. 同城
 * shows the local users, and any other title throws. Each list reads its users from a shared
 * MutableState, and an empty list is shown while that state is null. On load more, it fetches the
 * requested page inside Coroutines.io and appends the result to the same state. It then reports
 * the page and its user count back to the paging state. Clicking a user opens UserHomeActivity
 * with that user's id, and flirting goes to onFlirtUser.
 */
package com.selvovel.nuanxin.components

import android.content.Context
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.selvovel.nuanxin.AsyncListData
import com.selvovel.nuanxin.PagingState
import com.selvovel.nuanxin.api.SocialUser
import com.selvovel.nuanxin.api.socialUsers
import com.selvovel.nuanxin.base.Coroutines

/**
 * Pager 内容：全部/推荐 -> 推荐；同城 -> 同城流。
 */
@OptIn(ExperimentalFoundationApi::class)
private class V2MainTabSocialPagerContent(
    private val tabs: Array<String>,
    private val recommend: MutableState<AsyncListData<SocialUser>?>,
    private val onFlirtUser: (SocialUser) -> Unit,
    private val locally: MutableState<AsyncListData<SocialUser>?>,
    private val context: Context,
) : @Composable (PagerScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: PagerScope, index: Int) {
        // index must lie within tabs. The title string at that index, not the position, picks the
        // branch.
        when (tabs[index]) {
            "全部", "推荐" -> V2SocialUserList(
                modifier = Modifier.fillMaxSize(),
                userList = recommend.value?.result ?: emptyList(),
                onLoadMore = remember {
                    { paging: PagingState<LazyListState>, page: Int ->
                        Coroutines.io {
                            // remember keeps this lambda across recompositions. When getOrNull
                            // yields null, nothing is appended and completeLoadMore is not called.
                            socialUsers(1, page).getOrNull()?.let { users ->
                                recommend.value = recommend.value!!.append(users)
                                // Runs after the state update, so the new users are in place
                                // before paging is told about the page; an empty page reports a
                                // count of 0.
                                paging.completeLoadMore(page, users.size)
                            }
                        }
                    }
                },
                onUserClicked = { UserHomeActivity.forward(context, it.id) },
                onFlirtUser = onFlirtUser
            )

            "同城" -> V2SocialUserList(
                modifier = Modifier.fillMaxSize(),
                userList = locally.value?.result ?: emptyList(),
                onLoadMore = remember {
                    { paging: PagingState<LazyListState>, page: Int ->
                        Coroutines.io {
                            // Same flow as the recommended branch, but it requests with 2 and
                            // writes into locally.
                            socialUsers(2, page).getOrNull()?.let { users ->
                                locally.value = locally.value!!.append(users)
                                paging.completeLoadMore(page, users.size)
                            }
                        }
                    }
                },
                onUserClicked = { UserHomeActivity.forward(context, it.id) },
                onFlirtUser = onFlirtUser
            )

            else -> error("illegal tab")
        }
    }
}
