package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.Host
import com.selvovel.nuanxin.api.createDynamic
import com.selvovel.nuanxin.api.toggleFocus
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

// A posts job whose test does not pass yet: to go into PostsTest (its helpers: openFeed, appears, seen, scrollTo).
// The 最新 list's first load-more asks for page 1 again (v2UseAsyncListLoader's first load leaves the PagingState at
// page 0), and the 新人红包 popup (a translucent TransparentActivity) stops MainActivity in Host, which freezes the
// list's animated scroll; the scroll does not reach page 2 within the wait.
class PostsPendingTest {
    @Test
    fun latestAndFollowingTabsLoadAndPageTheirOwnFeeds() {
        Host.login("13900200003")
        toggleFocus(3).getOrThrow()
        repeat(21) { createDynamic("动态${it}号", emptyList()).getOrThrow() }
        openFeed("动态20号")
        assertFalse(seen("动态0号"))
        // the second page follows the first
        assertTrue(scrollTo("动态0号"))
        tap("关注")
        assertTrue(appears("新学了一首歌"))
        assertFalse(seen("动态20号"))
    }
}
