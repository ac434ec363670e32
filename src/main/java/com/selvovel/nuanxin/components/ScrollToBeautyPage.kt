/*
 * Clears the selected beauty option, then suspends while the pager jumps to the page without
 * animation.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState

suspend fun scrollToBeautyPage(
    currentOption: MutableState<BeautyOption?>,
    pagerState: PagerState,
    page: Int
) {
    // Cleared before the jump, so no option stays selected once the new page shows.
    currentOption.value = null
    pagerState.scrollToPage(page)
}
