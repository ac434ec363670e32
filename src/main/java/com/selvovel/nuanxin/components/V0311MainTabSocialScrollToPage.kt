/*
 * Must run in a coroutine, and jumps the pager to the page without animating.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.pager.PagerState

private suspend fun V0311MainTabSocialScrollToPage(pagerState: PagerState, page: Int) {
    pagerState.scrollToPage(page)
}
