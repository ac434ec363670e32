/*
 * Builds a video tab screen with a header image behind a scrollable tab row and a search icon,
 * above a horizontal pager whose pages each show a two-column grid of user cards. V3MainTabVideo
 * creates one useSocialUsers loader per tab. It hands each page its loader and a click handler
 * that opens VisitNestedVideoKt with a fragment and a title string. The loader overload of
 * V3VideoUserList connects pull-to-refresh and paging to that loader, then passes the current
 * result list to the list overload, which lays out V3VideoUserCard items. Each card gets its grid
 * position, and the first twenty show a V3VideoTopBadge whose colours and icon depend on that
 * rank.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.PullRefreshState
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil.compose.AsyncImage

import com.selvovel.nuanxin.HSpacer
import com.selvovel.nuanxin.HorizontalCompoundText
import com.selvovel.nuanxin.MipmapImage
import com.selvovel.nuanxin.PagingGrid
import com.selvovel.nuanxin.R
import com.selvovel.nuanxin.RSpring
import com.selvovel.nuanxin.StatusBarHolder
import com.selvovel.nuanxin.TheScrollableTabRow
import com.selvovel.nuanxin.VSpacer
import com.selvovel.nuanxin.api.SocialUser
import com.selvovel.nuanxin.api.USERS_VIDEO_CHARM
import com.selvovel.nuanxin.api.USERS_VIDEO_FOCUSED
import com.selvovel.nuanxin.api.USERS_VIDEO_HOT
import com.selvovel.nuanxin.api.USERS_VIDEO_LOCAL
import com.selvovel.nuanxin.api.USERS_VIDEO_RECOMMEND
import com.selvovel.nuanxin.api.USERS_VIDEO_XIYIN
import com.selvovel.nuanxin.composables.V2AsyncListLoader
import com.selvovel.nuanxin.composables.useSocialUsers
import com.selvovel.nuanxin.rememberPagingState

import kotlinx.coroutines.launch

import kotlin.math.roundToInt

/**
 * The tab row and the pager share pagerState. Tapping a tab animates the pager inside a coroutine
 * from scope, and the row highlights pagerState.currentPage, so a swipe also moves the highlight.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun V3MainTabVideo(modifier: Modifier = Modifier) {
    val context = LocalContext.current
    // The array is remembered so it keeps its identity across recompositions. Its size sets the
    // page count, and its strings are matched one by one in the when below, so a title with no
    // matching branch falls through to an empty page.
    val titles = remember { arrayOf("推荐", "兮音", "魅力", "热门", "同城", "关注") }
    val pagerState = rememberPagerState { titles.size }
    val scope = rememberCoroutineScope()
    // One user list loader per tab
    val recommendUsers = useSocialUsers(USERS_VIDEO_RECOMMEND)
    // All six loaders are created in this parent rather than inside the pager pages, so they
    // belong to this composable and not to a single page's composition.
    val xiyinUsers = useSocialUsers(USERS_VIDEO_XIYIN)
    val charmingUsers = useSocialUsers(USERS_VIDEO_CHARM)
    val hotUsers = useSocialUsers(USERS_VIDEO_HOT)
    val localUsers = useSocialUsers(USERS_VIDEO_LOCAL)
    val attenUsers = useSocialUsers(USERS_VIDEO_FOCUSED)

    Box(modifier = Modifier) {
        // The image is the first child of the Box, so the Column drawn after it paints on top. Its
        // height follows the screen width through the fixed aspect ratio.
        AsyncImage(
            model = "android.resource://${context.packageName}/mipmap/bg_list_header_1",
            contentDescription = "",
            modifier = Modifier.fillMaxWidth().aspectRatio(1.059322f),
            contentScale = ContentScale.FillWidth
        )
        // The caller's modifier is applied to this Column, not to the outer Box.
        Column(modifier = modifier) {
            StatusBarHolder()
            Row(
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 0.dp).fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // weight(1f) gives the tab row all the width left after the search icon and the
                // 8.dp gap.
                TheScrollableTabRow(
                    selectedIndex = pagerState.currentPage,
                    modifier = Modifier.weight(1f),
                    tabs = titles,
                    backgroundColor = Color.Transparent,
                    selectedColor = Color(0xFFE86BFC),
                    unselectedAlpha = 0.7f,
                    onTabSelected = { scope.launch { pagerState.animateScrollToPage(it) } }
                )
                // The search icon opens SearchActivity through forward with the current context.
                MipmapImage(R.mipmap.v3_ic_search, onClick = { SearchActivity.forward(context) })
            }
            VSpacer(4.dp)
            TheFuckingReminder(Modifier.padding(horizontal = 16.dp, vertical = 0.dp))
            // weight(1f) lets the pager take whatever height is left in the Column below the
            // status bar holder, the tab row and the spacer rows.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier.weight(1f),
            ) { index ->
                when (titles[index]) {
                    "推荐" -> V3VideoUserList(
                        Modifier.fillMaxSize(), recommendUsers
                    ) {
                        VisitNestedVideoKt.launch(context, FragmentVideoListRecommend(), context.getString(R.string.tab_room), it)
                    }

                    "魅力" -> V3VideoUserList(
                        Modifier.fillMaxSize(), charmingUsers
                    ) {
                        VisitNestedVideoKt.launch(context, FragmentVideoListCharming(), context.getString(R.string.tab_room_charm), it)
                    }

                    "热门" -> V3VideoUserList(
                        Modifier.fillMaxSize(), hotUsers
                    ) {
                        VisitNestedVideoKt.launch(context, FragmentVideoListHot(), context.getString(R.string.tab_room_hot), it)
                    }

                    "同城" -> V3VideoUserList(
                        Modifier.fillMaxSize(), localUsers
                    ) {
                        VisitNestedVideoKt.launch(context, FragmentVideoListLocal(), context.getString(R.string.tab_room_atten), it)
                    }

                    "兮音" -> V3VideoUserList(
                        Modifier.fillMaxSize(), xiyinUsers
                    ) {
                        VisitNestedVideoKt.launch(context, FragmentVideoListRecommend(), context.getString(R.string.tab_room_xiyin), it)
                    }

                    "关注" -> V3VideoUserList(
                        Modifier.fillMaxSize(), attenUsers
                    ) {
                        VisitNestedVideoKt.launch(context, FragmentVideoListFocus(), context.getString(R.string.tab_room_atten), it)
                    }

                    else -> {}
                }
            }

        }
    }
}

/**
 * The refreshing flag passed to rememberPullRefreshState is read from loader.refreshing.value, so
 * the indicator follows the loader's own state. A pull calls loader.load with the current
 * pagingState.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun V3VideoUserList(
    modifier: Modifier = Modifier,
    loader: V2AsyncListLoader<SocialUser>,
    onUserClicked: (SocialUser) -> Unit = {},
) {
    val lazyGridState = rememberLazyGridState()
    // pagingState is built on the same lazyGridState that is later handed to the grid, so the
    // paging logic and the grid share one scroll state.
    val pagingState = rememberPagingState(state = lazyGridState)
    val pullRefreshState: PullRefreshState = rememberPullRefreshState(
        loader.refreshing.value,
        { loader.load(pagingState = pagingState) })
    // The indicator is placed after PagingGrid in the Box, so it draws over the grid at the top
    // centre.
    Box(modifier = modifier) {
        // The paging callback gets the next page with the paging state as its receiver.
        PagingGrid(pagingState = pagingState, onLoadMore = { p ->
            loader.loadMore(
                p,
                this
            )
        }) {
            // The pullRefresh modifier sits on the grid itself, so pull gestures are picked up
            // from the grid's scrolling. A null result is replaced by an empty list, which renders
            // an empty grid instead of failing.
            V3VideoUserList(
                Modifier
                    .fillMaxSize()
                    .pullRefresh(pullRefreshState),
                loader.data.value.result ?: emptyList(),
                lazyGridState,
                onUserClicked
            )
        }
        PullRefreshIndicator(
            loader.refreshing.value,
            pullRefreshState,
            modifier = Modifier.align(Alignment.TopCenter),
            contentColor = Color(0xFFE86BFC),
        )
    }

}

/**
 * Lays out a fixed two-column grid. itemsIndexed supplies each item's position so the card can
 * rank itself, and a click anywhere on a card reports that card's user.
 */
@Composable
private fun V3VideoUserList(
    modifier: Modifier = Modifier,
    list: List<SocialUser>,
    state: LazyGridState,
    onUserClicked: (SocialUser) -> Unit = {},
) {
    LazyVerticalGrid(columns = GridCells.Fixed(2),
        modifier = modifier,
        state = state,
        contentPadding = PaddingValues(
            horizontal = 16.dp, vertical = 4.dp
        ),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        content = {
            itemsIndexed(list) { i, user ->
                V3VideoUserCard(
                    modifier = Modifier.clickable { onUserClicked(user) },
                    user = user,
                    index = i
                )
            }
        })
}

/**
 * showTopBadge defaults from index. For example, index 0 shows a badge labelled Top1, index 19
 * shows Top20, and index 20 shows none. Callers can override this by passing the flag explicitly.
 */
@Composable
internal fun V3VideoUserCard(
    modifier: Modifier = Modifier,
    user: SocialUser,
    index: Int = 0,
    showTopBadge: Boolean = index < 20,
) {
    Box(modifier = modifier) {
        // The dark grey rounded background is applied before the clip, so the card keeps its
        // rounded shape while the avatar is loading or missing. Crop fills the fixed-ratio frame
        // without letterboxing.
        AsyncImage(
            model = user.avatar,
            contentDescription = "",
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(0.8186275f)
                .background(Color.DarkGray, RoundedCornerShape(16.dp))
                .clip(RoundedCornerShape(16.dp)),
            contentScale = ContentScale.Crop
        )
        Row(
            modifier = Modifier
                .align(Alignment.TopCenter)
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The badge receives index + 1, so ranks are 1-based: the first grid item gets rank 1.
            if (showTopBadge) V3VideoTopBadge(index = index + 1)
            RSpring()
            // The second argument is true only when is_kongxian equals 0; every other value passes
            // false.
            BusyStatusLabel(Modifier.padding(end = 8.dp), user.is_kongxian == 0)
        }
        Column(
            modifier = Modifier
                .padding(10.dp)
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
        ) {
            Text(
                text = user.nickname ?: "???",
                color = Color.White,
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold
            )
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(4.dp)
            ) {
                // Age and city each render only when non-null and are printed exactly as stored,
                // with no unit added here.
                user.age?.let { Text(text = "${it}", color = Color.White, fontSize = 12.sp) }
                user.suozaidi_city?.let { Text(text = "${it}", color = Color.White, fontSize = 12.sp) }
                RSpring()
                HorizontalCompoundText(icon = R.mipmap.v3_ic_coin_mini) {
                    Text(
                        text = "${user.shipin_price.roundToInt()}" + "/分钟",
                        color = Color.White,
                        fontSize = 12.sp,
                        lineHeight = 12.sp
                    )
                }
            }
        }
    }
}

@Composable
private fun V3VideoTopBadge(
    modifier: Modifier = Modifier,
    index: Int = 1,
) {
    // The colours and the icon are remembered per index and recomputed only when the rank changes.
    // Ranks 1, 2 and 3 each get their own pair; any other value, including 4 and above, shares the
    // else branch.
    val gradient = remember(index) {
        when (index) {
            1 -> listOf(Color(0xFFF502DD), Color(0xFFF691DC))
            2 -> listOf(Color(0xFFFF887E), Color(0xFFFF2110))
            3 -> listOf(Color(0xFFFF7BA9), Color(0xFFFD508F))
            else -> listOf(Color(0xFFFFA85E), Color(0xFFFE8959))
        }
    }
    val iconId = remember(index) {
        when (index) {
            1 -> R.mipmap.v3_top_badge_1
            2 -> R.mipmap.v3_top_badge_2
            3 -> R.mipmap.v3_top_badge_3
            else -> R.mipmap.v3_top_badge_else
        }
    }
    // Only the top-start and bottom-end corners are rounded, at 16.dp like the card. The badge is
    // the first child of the card's top row, so it sits in the card's top-start corner.
    Row(
        modifier = modifier
            .background(
                Brush.horizontalGradient(gradient),
                RoundedCornerShape(topStart = 16.dp, bottomEnd = 16.dp)
            )
            .padding(horizontal = 10.dp, vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center
    ) {
        MipmapImage(iconId)
        HSpacer(2.dp)
        // The label joins the rank to a fixed prefix, so rank 4 reads "Top4".
        Text(text = "Top${index}", color = Color.White, fontSize = 12.sp)
    }
}

/**
 * Feeds ten sample users straight into the list overload with a fresh grid state, without going
 * through a loader. level alternates between 1 and 0 through it % 2.
 */
@Preview(showBackground = true)
@Composable
private fun PreviewV3VideoUserList() {
    V3VideoUserList(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White),
        state = rememberLazyGridState(),
        list = (1..10).map {
            SocialUser(
                id = 0,
                nickname = "羊羊羊",
                level = it % 2,
                suozaidi_city = "杭州市",
                age = "24岁",
                avatar = "",
            )
        })
}
