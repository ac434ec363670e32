/*
 * Holds a paging callback that ignores both its state and its index.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.lazy.LazyListState
import com.selvovel.nuanxin.PagingState

private val MainTabSocialPreviewLoadMore = { _: PagingState<LazyListState>, _: Int -> }
