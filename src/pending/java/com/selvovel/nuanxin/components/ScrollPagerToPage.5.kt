/*
 * Suspends while the pager jumps straight to the given page, with no animation.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.pager.PagerState

suspend fun scrollPagerToPage(pagerState: PagerState, page: Int) {
  pagerState.scrollToPage(page)
}
