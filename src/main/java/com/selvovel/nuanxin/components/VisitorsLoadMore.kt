/*
 * Turns an AsyncListLoader into a (PagingState, Int) load-more handler. Each call asks the loader
 * to load more for p and hands it a VisitorLoadedCallback bound to the same s and p, so the
 * loader's reply reaches s.completeLoadMore.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.lazy.LazyListState
import com.selvovel.nuanxin.PagingState
import com.selvovel.nuanxin.api.Visitor
import com.selvovel.nuanxin.composables.AsyncListLoader

fun VisitorsLoadMore(visitors: AsyncListLoader<Visitor>): (PagingState<LazyListState>, Int) -> Unit = { s, p ->
    visitors.loadMore(p, VisitorLoadedCallback(s, p))
}
