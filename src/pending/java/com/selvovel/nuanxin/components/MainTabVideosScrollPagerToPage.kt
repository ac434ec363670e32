/*
 * Jumps the pager to a page without animation; it must be called from a coroutine.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.pager.PagerState

suspend fun scrollPagerToPage(pagerState: PagerState, page: Int) {
    pagerState.scrollToPage(page)
}
