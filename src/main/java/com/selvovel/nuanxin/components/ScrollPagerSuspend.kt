/*
 * Holds a pager state and a target page; calling it suspends until scrollToPage jumps to that page
 * without animating.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.PagerState

class ScrollPagerSuspend(private val pagerState: PagerState, private val page: Int) {

    @OptIn(ExperimentalFoundationApi::class)
    suspend operator fun invoke() {
        pagerState.scrollToPage(page)
    }
}
