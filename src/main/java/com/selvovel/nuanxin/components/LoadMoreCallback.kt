/*
 * Stores a paging state and a page number, so a later item count completes that page's load.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.lazy.LazyListState

import com.selvovel.nuanxin.PagingState

private class LoadMoreCallback (
  private val state: PagingState<LazyListState>,
  private val page: Int
) : (Int) -> Unit {
  override fun invoke(count: Int) {
    state.completeLoadMore(page, count)
  }
}
