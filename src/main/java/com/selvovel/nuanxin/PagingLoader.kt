/*
 * Watches how far a lazy list, grid, staggered grid or pager has scrolled and asks for the next
 * page when its last item comes into view. Each Paging* composable derives the last visible index
 * from its PagingState's scrollable state. An effect keyed on that index checks the loading flag,
 * sets it, then calls onLoadMore with the PagingState as receiver. Nothing here clears loading, so
 * further loads stay blocked until the callback or its caller does.
 */
package com.selvovel.nuanxin

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember

@Composable
fun rememberLastVisibleItem(listState: LazyListState) =
    remember {
        // derivedStateOf only signals readers when the index itself changes, not on every scroll
        // frame; with nothing visible it yields 0, which the Paging* checks treat as not at the
        // end.
        derivedStateOf { listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0 }
    }

@Composable
fun rememberLastVisibleItem(gridState: LazyGridState) =
    remember {
        derivedStateOf { gridState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0 }
    }

@Composable
fun rememberLastVisibleItem(gridState: LazyStaggeredGridState) =
    remember {
        derivedStateOf { gridState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0 }
    }

@Composable
fun rememberLastVisibleItem(pagerState: PagerState) =
    remember {
        derivedStateOf { pagerState.layoutInfo.visiblePagesInfo.lastOrNull()?.index ?: 0 }
    }

@Composable
fun <T>rememberPagingState(page: Int = 1, state: T) =
    remember { PagingState(page, scrollableState = state) }

@Composable
fun PagingList(
    state: PagingState<LazyListState>,
    onLoadMore: PagingState<LazyListState>.(nextPage: Int) -> Unit,
    content: @Composable () -> Unit
) {
    val listState = state.scrollableState
    val lastVisibleItemIndex = rememberLastVisibleItem(listState)
    // Reruns whenever the last visible index changes. For example, with 20 items and index 19
    // visible, the request is for page + 1. Index 0 never triggers, so a single-item or empty list
    // does not load.
    LaunchedEffect(lastVisibleItemIndex.value) {
        if (
            !state.loading &&
            lastVisibleItemIndex.value > 0 &&
            lastVisibleItemIndex.value == listState.layoutInfo.totalItemsCount - 1
        ) {
            // Set before the call so that a rerun while the request is pending does not request
            // the same page twice.
            state.loading = true
            state.onLoadMore(state.page + 1)
        }
    }
    content()
}

@Composable
fun PagingGrid(
    pagingState: PagingState<LazyGridState>,
    onLoadMore: PagingState<LazyGridState>.(nextPage: Int) -> Unit,
    content: @Composable () -> Unit
) {
    val gridState = pagingState.scrollableState
    val lastVisibleItemIndex = rememberLastVisibleItem(gridState)
    // Same end-of-list check as PagingList, against the grid's total item count.
    LaunchedEffect(lastVisibleItemIndex.value) {
        if (
            !pagingState.loading &&
            lastVisibleItemIndex.value > 0 &&
            lastVisibleItemIndex.value == gridState.layoutInfo.totalItemsCount - 1
        ) {
            pagingState.loading = true
            pagingState.onLoadMore(pagingState.page + 1)
        }
    }
    content()
}

@Composable
fun PagingStaggeredGrid(
    pagingState: PagingState<LazyStaggeredGridState>,
    onLoadMore: PagingState<LazyStaggeredGridState>.(nextPage: Int) -> Unit,
    content: @Composable () -> Unit
) {
    val gridState = pagingState.scrollableState
    val lastVisibleItemIndex = rememberLastVisibleItem(gridState)
    // Same end-of-list check as PagingList, for the staggered grid.
    LaunchedEffect(lastVisibleItemIndex.value) {
        if (
            !pagingState.loading &&
            lastVisibleItemIndex.value > 0 &&
            lastVisibleItemIndex.value == gridState.layoutInfo.totalItemsCount - 1
        ) {
            pagingState.loading = true
            pagingState.onLoadMore(pagingState.page + 1)
        }
    }
    content()
}

@Composable
fun PagingPager(
    pageSize: Int,
    pagingState: PagingState<PagerState>,
    onLoadMore: PagingState<PagerState>.(nextPage: Int) -> Unit,
    content: @Composable () -> Unit
) {
    val pagerState = pagingState.scrollableState
    val lastVisibleItemIndex = rememberLastVisibleItem(pagerState)
    // Only a completely filled last page can be followed by another one
    val maybeNextPage = remember { { pagerState.pageCount % pageSize == 0 } }
    val nextPage = remember { { pagerState.pageCount / pageSize + 1 } }
    LaunchedEffect(lastVisibleItemIndex.value) {
        // Unlike the list versions, the page number comes from the pager's count, not from
        // pagingState.page.
        if (
            !pagingState.loading &&
            maybeNextPage() &&
            lastVisibleItemIndex.value > 0 &&
            lastVisibleItemIndex.value == pagerState.pageCount - 1
        ) {
            pagingState.loading = true
            pagingState.onLoadMore(nextPage())
        }
    }
    content()
}
