/*
 * Returns a one-argument callback that passes the received Int, along with the captured p, to
 * s.completeLoadMore.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.lazy.LazyListState
import com.selvovel.nuanxin.PagingState

fun VisitorLoadedCallback(s: PagingState<LazyListState>, p: Int): (Int) -> Unit = {
    s.completeLoadMore(p, it)
}
