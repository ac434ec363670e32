/*
 * Jumps the pager to a page without animation, suspending until it finishes.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.pager.PagerState

suspend fun scrollPagerToPage(pagerState: PagerState, page: Int) {
    pagerState.scrollToPage(page)
}
