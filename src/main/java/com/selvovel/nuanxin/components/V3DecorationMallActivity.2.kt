/*
 * Builds two Compose screens, a decoration mall and a personal bag, each made of a scrollable tab
 * row above a horizontal pager of decoration item lists. In both screens one pager state links the
 * two parts: the tab row reads its current page as the selected index and moves it with
 * scrollToPage, so tapping a tab moves the pager and swiping the pager moves the highlight. Each
 * screen builds its loaders up front, one per numeric argument to decorationItemList or
 * myDecorationItemList. Each page chooses its loader by matching its tab title. The bag screen
 * also gives each loader its own modification count and marks every item list as available.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.selvovel.nuanxin.NotImplemented
import com.selvovel.nuanxin.TheScrollableTabRow
import com.selvovel.nuanxin.api.IDecorationItem
import com.selvovel.nuanxin.api.decorationItemList
import com.selvovel.nuanxin.api.myDecorationItemList
import com.selvovel.nuanxin.composables.useAsyncListLoader
import kotlinx.coroutines.launch

/**
 * Mall screen: onBuy and onSend are optional and go unchanged to whichever item list a page shows,
 * so a null callback reaches V3DecorationItemList as null.
 */
@Composable
fun V3DecorationMallActivityBody(
    modifier: Modifier = Modifier,
    onBuy: ((item: IDecorationItem) -> Unit)? = null,
    onSend: ((item: IDecorationItem) -> Unit)? = null,
) {
    // This scope is tied to this composable, so a page scroll launched from a tab tap is cancelled
    // if the screen leaves composition.
    val coroutineScope = rememberCoroutineScope()

    // The titles are remembered, so the array and the page count taken from it stay the same
    // across recompositions; the when in the pager matches pages against these exact strings.
    val tabs = remember { arrayOf("聊天气泡", "头像框") }
    // The page count is read from tabs.size, so with two titles the pages are 0 and 1, and
    // tabs[page] always gets a valid index.
    val pagerState = rememberPagerState { tabs.size }

    // All four loaders are created on each composition of this body, whichever page is showing.
    // Each gets its own numeric argument, so a page keeps its own loader state when the user
    // swipes away and back.
    val bubblesLoader = useAsyncListLoader(onLoad = { decorationItemList(1) })
    val avatarBoxLoader = useAsyncListLoader(onLoad = { decorationItemList(2) })
    val betterIdLoader = useAsyncListLoader(onLoad = { decorationItemList(3) })
    val betterBgLoader = useAsyncListLoader(onLoad = { decorationItemList(4) })

    Column(
        modifier,
        Arrangement.Top,
        Alignment.Start
    ) {
        // The highlight follows pagerState.currentPage, and a tap only launches scrollToPage, so
        // the selection changes once the pager reports the new page.
        TheScrollableTabRow(
            modifier = Modifier
                .padding(horizontal = 16.dp, vertical = 0.dp)
                .fillMaxWidth(),
            tabs = tabs,
            backgroundColor = Color.Transparent,
            indicatorColor = Color(0xFFE86BFC),
            indicatorWidthFraction = 0.7f,
            selectedIndex = pagerState.currentPage,
            onTabSelected = { coroutineScope.launch { pagerState.scrollToPage(it) } }
        )
        // weight(1f) gives the pager the column height left over after the tab row. A title that
        // matches no branch renders NotImplemented.
        HorizontalPager(modifier = Modifier
            .fillMaxWidth()
            .weight(1f),
            state = pagerState
        ) { page ->
            when(tabs[page]) {
                "聊天气泡" -> V3DecorationItemList(
                    modifier = Modifier.fillMaxSize(),
                    loader = bubblesLoader,
                    onBuy = onBuy,
                    onSend = onSend,
                )

                "头像框" -> V3DecorationItemList(
                    modifier = Modifier.fillMaxSize(),
                    loader = avatarBoxLoader,
                    onBuy = onBuy,
                    onSend = onSend,
                )

                "靓号个性ID" -> V3DecorationItemList(
                    modifier = Modifier.fillMaxSize(),
                    loader = betterIdLoader,
                    onBuy = onBuy,
                    onSend = onSend,
                )

                "座驾" -> V3DecorationItemList(
                    modifier = Modifier.fillMaxSize(),
                    loader = betterBgLoader,
                    onBuy = onBuy,
                    onSend = onSend,
                )

                else -> NotImplemented()
            }
        }
    }
}

/**
 * Bag screen: unlike the mall, it loads with myDecorationItemList, passes available = true, and
 * offers onUse instead of onBuy. Each of the four Int counts defaults to 0 and goes only to the
 * loader for its own category.
 */
@Composable
fun V3MyBagActivityBody(
    modifier: Modifier = Modifier,
    onUse: ((item: IDecorationItem) -> Unit)? = null,
    onSend: ((item: IDecorationItem) -> Unit)? = null,
    chatBubblesModifications: Int = 0,
    avatarBoxModifications: Int = 0,
    betterIdModifications: Int = 0,
    betterBgModifications: Int = 0,
) {
    val coroutineScope = rememberCoroutineScope()

    // This list must stay in step with the mall's titles, because both pagers choose content by
    // the same title strings.
    val tabs = remember { arrayOf("聊天气泡", "头像框") }
    val pagerState = rememberPagerState { tabs.size }

    // Besides the constant load lambda, the caller's modification count is the only input here
    // that can change what this loader receives after the first composition.
    val bubblesLoader = useAsyncListLoader(
        modifications = chatBubblesModifications,
        onLoad = { myDecorationItemList(1) })

    val avatarBoxLoader = useAsyncListLoader(
        modifications = avatarBoxModifications,
        onLoad = { myDecorationItemList(2) })
    val betterIdLoader = useAsyncListLoader(
        modifications = betterIdModifications,
        onLoad = { myDecorationItemList(3) })
    val betterBgLoader = useAsyncListLoader(
        modifications = betterBgModifications,
        onLoad = { myDecorationItemList(4) })

    Column(
        modifier = modifier,
        Arrangement.Top,
        Alignment.Start
    ) {
        TheScrollableTabRow(
            modifier = Modifier
                .padding(horizontal = 16.dp, vertical = 0.dp)
                .fillMaxWidth(),
            tabs = tabs,
            backgroundColor = Color.Transparent,
            indicatorColor = Color(0xFFE86BFC),
            indicatorWidthFraction = 0.7f,
            selectedIndex = pagerState.currentPage,
            onTabSelected = { coroutineScope.launch { pagerState.scrollToPage(it) } }
        )
        // The branches match the mall's pager, but every list also gets available = true and
        // onUse.
        HorizontalPager(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            state = pagerState,
        ) { page ->
            when(tabs[page]) {
                "聊天气泡" -> V3DecorationItemList(
                    modifier = Modifier.fillMaxSize(),
                    loader = bubblesLoader,
                    available = true,
                    onSend = onSend,
                    onUse = onUse,
                )
                "头像框" -> V3DecorationItemList(
                    modifier = Modifier.fillMaxSize(),
                    loader = avatarBoxLoader,
                    available = true,
                    onSend = onSend,
                    onUse = onUse,
                )
                "靓号个性ID" -> V3DecorationItemList(
                    modifier = Modifier.fillMaxSize(),
                    loader = betterIdLoader,
                    available = true,
                    onSend = onSend,
                    onUse = onUse,
                )
                "座驾" -> V3DecorationItemList(
                    modifier = Modifier.fillMaxSize(),
                    loader = betterBgLoader,
                    available = true,
                    onSend = onSend,
                    onUse = onUse,
                )
                else -> NotImplemented()
            }
        }
    }


}

/**
 * The preview fills the screen on a white background and leaves both callbacks at their null
 * defaults.
 */
@Preview
@Composable
fun PreviewV3DecorationMallActivityBody() {
    V3DecorationMallActivityBody(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
    )
}
