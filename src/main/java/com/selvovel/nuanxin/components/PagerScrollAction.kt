/*
 * Turns a page index into a launched coroutine that moves the pager there, because the move
 * suspends.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PagerScrollAction(private val scope: CoroutineScope, private val pagerState: PagerState) : (Int) -> Unit {
    override fun invoke(page: Int) {
        // Launch returns at once, so invoke does not wait.
        scope.launch {
            scrollPagerToPage(pagerState, page)
        }
    }
}
