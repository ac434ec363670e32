/*
 * Shows search results as a social user list with fixed display flags. It passes the load-more and
 * flirt handlers straight through, and a tap opens that user's home screen by id.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.selvovel.nuanxin.PagingState
import com.selvovel.nuanxin.api.SocialUser

@Composable
fun SearchActivityBody(modifier: Modifier = Modifier, model: List<SocialUser>, onLoadMore: (PagingState<LazyListState>, Int) -> Unit, onFlirtUser: (SocialUser) -> Unit = {}) {
    val context = LocalContext.current
    SocialUserList(modifier, model, false, false, true, false, false, onLoadMore, { UserHomeActivity.forward(context, it.id) }, onFlirtUser)
}
