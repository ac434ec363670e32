/*
 * Each call launches a new coroutine in the given scope that runs VideoCallingPagerLaunchBlock on
 * pagerState. Repeated clicks start separate coroutines, and the call returns without waiting for
 * them.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalFoundationApi::class)
internal class VideoCallingPagerOpen(
    private val scope: CoroutineScope,
    private val pagerState: PagerState
) : Function0<Unit> {
    override fun invoke() {
        scope.launch(block = VideoCallingPagerLaunchBlock(pagerState))
    }
}
