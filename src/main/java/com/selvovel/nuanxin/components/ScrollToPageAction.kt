/*
 * Suspend action that, given any CoroutineScope, jumps the pager straight to the stored page with
 * scrollToPage, without animating; the scope argument goes unused.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope

private class ScrollToPageAction(val pagerState: PagerState, val page: Int) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        pagerState.scrollToPage(page)
    }
}
