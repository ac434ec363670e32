/*
 * Suspending helper that jumps the pager to a page without animation.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.pager.PagerState

suspend fun mainTabSocialScrollToPage(pagerState: PagerState, page: Int) {
    pagerState.scrollToPage(page)
}
