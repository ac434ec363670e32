/*
 * Jumps a PagerState straight to the given page index without animation.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.pager.PagerState

private suspend fun scrollPagerToPage(pagerState: PagerState, index: Int) {
    pagerState.scrollToPage(index)
}
