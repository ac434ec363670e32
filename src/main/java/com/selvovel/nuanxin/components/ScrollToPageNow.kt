/*
 * Jumps the pager straight to the given page without animating.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.pager.PagerState

private suspend fun scrollToPageNow(pagerState: PagerState, page: Int) {
    pagerState.scrollToPage(page)
}
