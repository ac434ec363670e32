/*
 * Launches a coroutine in the given scope that scrolls the pager to the requested page, so the
 * non-suspending caller does not wait for the scroll.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PageChangeListener(private val coroutine: CoroutineScope, private val pagerState: PagerState) : (Int) ->Unit{
    override fun invoke(page: Int) {
        coroutine.launch {
            ScrollPagerSuspend(pagerState, page)()
        }
    }
}
