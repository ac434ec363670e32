/*
 * A paging callback that does nothing: it ignores its state and page on every call.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.lazy.LazyListState

import com.selvovel.nuanxin.PagingState

private object PreviewPagingStateLambda : (PagingState<LazyListState>, Int) -> Unit {
  override fun invoke(state: PagingState<LazyListState>, page: Int) = Unit
}
