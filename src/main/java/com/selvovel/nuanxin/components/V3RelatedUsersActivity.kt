/*
 * Shows a user's relation lists as swipeable tabs. forward passes a list key as the "type" extra,
 * and PageContent maps that key to a starting page. It keeps the shared title state in step with
 * the current page, then hands the pages and pager state to V3RelatedUsersActivityBody, which
 * draws the tab row and one loaded list per page.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.rememberCoroutineScope
import com.selvovel.nuanxin.TheTabRow
import com.selvovel.nuanxin.composables.useRelatedUsersV3
import kotlinx.coroutines.launch
import android.content.Context
import android.content.Intent
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.selvovel.nuanxin.TheTopBarTitle

class V3RelatedUsersActivity : BaseActivity() {
    private val type: String by lazy {
        intent.getStringExtra("type") ?: "i_like"
    }

    /**
     * Written by the LaunchedEffect in PageContent and read by TopBarTitle, so the bar shows the
     * current tab's label; it stays empty until that effect first runs.
     */
    private val title = mutableStateOf("")

    @Composable
    override fun TopBarTitle() {
        TheTopBarTitle(title.value)
    }

    @Composable
    override fun PageContent(paddingValues: PaddingValues) {
        //粉丝，好友，关注，相互关注
        val pages = remember {
            arrayOf(
                "friends" to "好友",
                "focusing" to "关注",
                "focusing_focused" to "相互关注",
                "fans" to "粉丝",
            )
        }
        // A type of "focusing" opens page 1; a key not in pages, such as the default "i_like",
        // gives -1, which is coerced to page 0 ("friends").
        val pagerState = rememberPagerState(
            initialPage = pages.indexOfFirst { it.first == type }.coerceAtLeast(0),
            pageCount = { pages.size }
        )
        // Keyed on currentPage, so it runs again whenever the page changes, whether by swipe or by
        // tab tap.
        LaunchedEffect(pagerState.currentPage) {
            title.value = pages[pagerState.currentPage].second
        }
        V3RelatedUsersActivityBody(Modifier.fillMaxSize(), pages, pagerState)
    }

    companion object {
        fun forward(context: Context, type: String) {
            context.startActivity(
                Intent(context, V3RelatedUsersActivity::class.java).apply {
                    putExtra("type", type)
                }
            )
        }
    }
}

/**
 * One tab per list type; each page loads its own list through useRelatedUsersV3 and shows it with
 * the same rows as RelatedUsersActivity, without the flirt button.
 */
@Composable
fun V3RelatedUsersActivityBody(
    modifier: Modifier = Modifier,
    pages: Array<Pair<String, String>>,
    pagerState: PagerState
) {
    val scope = rememberCoroutineScope()
    Column(modifier) {
        // animateScrollToPage suspends, so tab taps launch it in the remembered scope; the
        // selected tab is read from pagerState rather than kept separately.
        TheTabRow(
            Modifier.fillMaxWidth(),
            tabs = pages.map { it.second }.toTypedArray(),
            selectedIndex = pagerState.currentPage,
            onTabChanged = { scope.launch { pagerState.animateScrollToPage(it) } }
        )
        HorizontalPager(pagerState, Modifier.weight(1f)) { index ->
            val loader = useRelatedUsersV3(pages[index].first)
            // Entries without to_user_info are dropped and a null result shows as an empty list;
            // onLoadMore's (state, page) arguments reach loadMore in the order (page, state).
            RelatedUsersActivityBody(
                modifier = Modifier.fillMaxSize(),
                model = loader.data.value.result?.mapNotNull { it.to_user_info } ?: emptyList(),
                showFlirtButton = false,
                onLoadMore = { state, page -> loader.loadMore(page, state) }
            )
        }
    }
}

