/*
 * Must run in a coroutine, and jumps the pager to the page without animating.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.pager.PagerState

private suspend fun V3MainTabSocialScrollToPage(pagerState: PagerState, page: Int) {
    pagerState.scrollToPage(page)
}
