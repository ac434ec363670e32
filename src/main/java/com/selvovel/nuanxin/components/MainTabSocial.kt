/*
 * Builds the social tab of the main screen with Jetpack Compose: a header image, an optional
 * banner and TV news strip, a tab row, and a horizontal pager whose pages are paged,
 * pull-to-refresh lists of user cards. MainTabSocial and MainTabSocial0102 each get user lists
 * from useSocialUsers and read their data and refreshing state during composition. They pass load,
 * load-more and refresh calls down into SocialUserList as lambdas. SocialUserList renders each
 * SocialUser with SocialUserCard, which uses SocialUserAvatar and Label, and it can put the
 * HomeNav tile grid first in the list.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import coil.compose.AsyncImage
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout

import com.selvovel.nuanxin.MipmapImage
import com.selvovel.nuanxin.PagingList
import com.selvovel.nuanxin.PagingState
import com.selvovel.nuanxin.R
import com.selvovel.nuanxin.StatusBarHolder
import com.selvovel.nuanxin.TVNews
import com.selvovel.nuanxin.TheBanner
import com.selvovel.nuanxin.TheScrollableTabRow
import com.selvovel.nuanxin.TheStaticVerticalGrid
import com.selvovel.nuanxin.TouchableOpacity
import com.selvovel.nuanxin.VSpacer
import com.selvovel.nuanxin.api.BannerItem
import com.selvovel.nuanxin.api.SocialUser
import com.selvovel.nuanxin.api.USERS_FOCUSING
import com.selvovel.nuanxin.api.USERS_LOCALLY
import com.selvovel.nuanxin.api.USERS_RECOMMEND
import com.selvovel.nuanxin.composables.useSocialUsers
import com.selvovel.nuanxin.rememberPagingState
import com.selvovel.nuanxin.utils.ensure
import com.selvovel.nuanxin.web.WebActivity

import kotlinx.coroutines.launch

/**
 * Single-tab variant: tabs holds one title, so the pager has one page. Some package-name checks
 * change which controls appear. The tab row and the pager share pagerState, so tapping a tab and
 * swiping stay in sync.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun MainTabSocial(
    modifier: Modifier = Modifier,
    tvNews: TVNews? = null,
    topBanners: List<BannerItem>? = null,
    onFlirtUser: (SocialUser) -> Unit = {},
    onVoiceMatch: () -> Unit = {},
    onVideoMatch: () -> Unit = {},
    onPullTvNews: (() -> Unit)? = null
) {
    // The click lambdas capture ctx to start activities, and its packageName decides which
    // controls are shown.
    val ctx = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    // Tab titles also act as keys for the pager's when below, so each title needs a matching
    // branch there or composing that page throws. remember keeps the same array across
    // recompositions.
    val tabs = remember {
        arrayOf("推荐")
    }
    // The page count comes from this lambda, which returns tabs.size, here 1.
    val pagerState = rememberPagerState { tabs.size }
    // Both sources are created here whatever page is visible. Their lists are read from
    // data.value.result, with an empty list used when that is null.
    val recommUserLd = useSocialUsers(USERS_RECOMMEND)
    val nearbyUserLd = useSocialUsers(USERS_LOCALLY)

    // Keyed on Unit, so the TV news pull runs once when this composable enters composition, not on
    // each recomposition. A null callback makes it a no-op.
    LaunchedEffect(Unit) {
        onPullTvNews?.invoke()
    }
    // Box stacks its children, so the Column below is drawn over the header image instead of under
    // it.
    Box(
        modifier = modifier
    ) {
        // Height follows width: a 360dp-wide image is 360 / 2.0380435 ≈ 176.6dp tall, and
        // FillWidth scales the bitmap to that width.
        MipmapImage(
            R.mipmap.bg_list_header1,
            Modifier
                .fillMaxWidth()
                .aspectRatio(2.0380435F),
            contentScale = ContentScale.FillWidth
        )

        Column(modifier = modifier) {

            StatusBarHolder()



            // The banner and its 8dp spacer are both skipped when the list is null and when it is
            // empty.
            topBanners?.let {
                if (it.isNotEmpty()) {
                    VSpacer(8.dp)
                    // With 8dp padding on each side, a 360dp row leaves 344dp, so the banner is
                    // about 344 / 2.5597014 ≈ 134.4dp tall.
                    TheBanner(
                        modifier = Modifier
                            .padding(horizontal = 8.dp)
                            .fillMaxWidth()
                            .aspectRatio(2.5597014F), list = it,
                        onItemClick = { item ->
                            if (item.go_type == 2) {
                                // Only items with go_type 2 respond to a tap, opening their url in
                                // WebActivity. A null title becomes an empty string, and other
                                // go_type values do nothing.
                                WebActivity.start(ctx, item.url, item.title ?: "")
                            }
                        })
                }

            }

            // The news row appears only when tvNews is non-null. Tapping anywhere on it opens
            // TVNewsActivity.
            tvNews?.let {
                TouchableOpacity(onClick = { TVNewsActivity.forward(ctx) }) {
                    RenderTvNews(
                        modifier = Modifier
                            .padding(8.dp)
                            .fillMaxWidth(), model = tvNews
                    )
                }
            }

            // The selected tab comes from pagerState.currentPage, so swiping the pager
            // re-highlights the tab. The indicator is transparent, which leaves colour and the 0.7
            // alpha on unselected tabs as the only cue.
            TheScrollableTabRow(
                modifier = Modifier
                    .padding(16.dp, 0.dp)
                    .padding(bottom = 8.dp)
                    .fillMaxWidth(),
                tabs = tabs, indicatorColor = Color.Transparent,
                selectedColor = Color(0xFFE86BFC),
                unselectedAlpha = 0.7F,
                selectedIndex = pagerState.currentPage,
                onTabSelected = { page ->
                    coroutineScope.launch {
                        // animateScrollToPage suspends, so it runs in the remembered scope, which
                        // is cancelled when this composable leaves composition.
                        pagerState.animateScrollToPage(page)
                    }
                }
            )

            // The search button is hidden when the app runs under one hard-coded package name. The
            // same check sets showHomeNav for the first tab below.
            if (ctx.packageName != "com.liaoxin.rchz") {
                TheSearchButton(
                    modifier = Modifier
                        .padding(top = 12.dp, bottom = 12.dp)
                        .padding(12.dp, 0.dp)
                        .fillMaxWidth()
                        .background(Color.White, RoundedCornerShape(50)),
                    alignment = Alignment.CenterStart,
                    onClick = {
                        SearchActivity.forward(ctx)
                    })
            }

            // weight(1F) gives the pager all the column height left after the header parts, so the
            // lists scroll inside it instead of stretching the column.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1F)
            ) { page: Int ->
                when (tabs[page]) {
                    "推荐" -> {
                        // showLevelFlag is false only when the package name equals the one tested
                        // here. The leaderboard action is the value returned by
                        // MainTabSocialLeaderboard(ctx).
                        SocialUserList(
                            modifier = Modifier.fillMaxSize(),
                            model = recommUserLd.data.value.result ?: emptyList(),
                            showLevelFlag = (ctx.packageName == "com.selvovel.nuanxin").not(),
                            showHomeNav = ctx.packageName != "com.liaoxin.rchz",
                            refreshing = recommUserLd.refreshing.value,
                            onLoadMore = { pagingState, pageIndex ->
                                recommUserLd.loadMore(pageIndex, pagingState)
                            },
                            onUserClicked = {
                                UserHomeActivity.forward(ctx, it.id)
                            },
                            onFlirtUser = onFlirtUser,
                            onRefresh = {
                                recommUserLd.load(true)
                            },
                            onVoiceMatch = onVoiceMatch,
                            onVideoMatch = onVideoMatch,
                            onViewRank = MainTabSocialLeaderboard(ctx)
                        )
                    }

                    "同城" -> {
                        SocialUserList(
                            modifier = Modifier.fillMaxSize(),
                            model = nearbyUserLd.data.value.result ?: emptyList(),
                            showLevelFlag = (ctx.packageName == "com.selvovel.nuanxin").not(),
                            showHomeNav = false,
                            refreshing = nearbyUserLd.refreshing.value,
                            onLoadMore = { pagingState, pageIndex ->
                                nearbyUserLd.loadMore(pageIndex, pagingState)
                            },
                            onUserClicked = {
                                UserHomeActivity.forward(ctx, it.id)
                            },
                            onFlirtUser = onFlirtUser,
                            onRefresh = {
                                nearbyUserLd.load(true)
                            }
                        )
                    }

                    else -> {
                        // Reached when a title in tabs has no branch above. The exception is
                        // thrown while that page composes.
                        throw IllegalStateException("illegal tab")
                    }
                }
            }
        }
    }
}

/**
 * Three-tab variant: recommended, nearby and followed users each get their own data source and
 * list, and the search button is always shown. HomeNav sits above the tab row instead of inside
 * the lists, and every page passes showHomeNav = false.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun MainTabSocial0102(
    modifier: Modifier = Modifier,
    tvNews: TVNews? = null,
    topBanners: List<BannerItem>? = null,
    onFlirtUser: (SocialUser) -> Unit = {},
    onVoiceMatch: () -> Unit = {},
    onVideoMatch: () -> Unit = {},
    onPullTvNews: (() -> Unit)? = null
) {
    val ctx = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    // The order here sets the page order. Each title must match a branch in the pager's when.
    val tabs = remember {
        arrayOf("推荐", "同城", "关注")
    }
    val pagerState = rememberPagerState { tabs.size }
    val recommUserLd = useSocialUsers(USERS_RECOMMEND)
    val nearbyUserLd = useSocialUsers(USERS_LOCALLY)
    // One source is created per tab, so each page keeps its own data and refreshing flag.
    val followingUserLd = useSocialUsers(USERS_FOCUSING)

    LaunchedEffect(Unit) {
        onPullTvNews?.invoke()
    }
    Box(
        modifier = modifier
    ) {
        MipmapImage(
            R.mipmap.bg_list_header1,
            Modifier
                .fillMaxWidth()
                .aspectRatio(2.0380435F),
            contentScale = ContentScale.FillWidth
        )

        Column(modifier = modifier) {

            StatusBarHolder()



            topBanners?.let {
                if (it.isNotEmpty()) {
                    VSpacer(8.dp)
                    TheBanner(
                        modifier = Modifier
                            .padding(horizontal = 8.dp)
                            .fillMaxWidth()
                            .aspectRatio(2.5597014F),
                        list = it,
                        onItemClick = { item ->
                            if (item.go_type == 2) {
                                WebActivity.start(ctx, item.url, item.title ?: "")
                            }
                        })
                }

            }

            tvNews?.let {
                TouchableOpacity(onClick = { TVNewsActivity.forward(ctx) }) {
                    RenderTvNews(
                        modifier = Modifier
                            .padding(8.dp)
                            .fillMaxWidth(), model = tvNews
                    )
                }
            }

            // The 12dp vertical padding is applied first and the 12dp horizontal padding second,
            // so the white pill background is inset on all four sides.
            TheSearchButton(
                modifier = Modifier
                    .padding(0.dp, 12.dp, 0.dp, 12.dp)
                    .padding(12.dp, 0.dp)
                    .fillMaxWidth()
                    .background(Color.White, RoundedCornerShape(50)),
                alignment = Alignment.CenterStart,
                onClick = {
                    SearchActivity.forward(ctx)
                }
            )

            // The rank tile opens a fixed web page with a literal title. The first tab's list is
            // given the same page again.
            HomeNav(
                modifier = Modifier
                    .padding(16.dp, 0.dp)
                    .fillMaxWidth(),
                onVoiceMatch = onVoiceMatch,
                onVideoMatch = onVideoMatch,
                onViewRank = {
                    WebActivity.start(
                        ctx,
                        "https://app.example/h5/#/pages/leaderboard/leaderboard", "榜单"
                    )
                }
            )

            // Linked to pagerState the same way as in MainTabSocial: currentPage drives the
            // highlight, and a tap animates the pager.
            TheScrollableTabRow(
                modifier = Modifier
                    .padding(16.dp, 0.dp)
                    .padding(0.dp, 8.dp, 0.dp, 8.dp)
                    .fillMaxWidth(),
                tabs = tabs, indicatorColor = Color.Transparent,
                selectedColor = Color(0xFFE86BFC),
                unselectedAlpha = 0.7F,
                selectedIndex = pagerState.currentPage,
                onTabSelected = { page ->
                    coroutineScope.launch {
                        pagerState.animateScrollToPage(page)
                    }
                }
            )
            HorizontalPager(
                state = pagerState,
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1F)
            ) { page: Int ->
                when (tabs[page]) {
                    "推荐" -> {
                        // Level flags are on for every page of this variant. Pulling to refresh
                        // calls load(true) on this page's own source.
                        SocialUserList(
                            modifier = Modifier.fillMaxSize(),
                            model = recommUserLd.data.value.result ?: emptyList(),
                            showLevelFlag = true,
                            showHomeNav = false,
                            refreshing = recommUserLd.refreshing.value,
                            onLoadMore = { pagingState, pageIndex ->
                                recommUserLd.loadMore(pageIndex, pagingState)
                            },
                            onUserClicked = {
                                UserHomeActivity.forward(ctx, it.id)
                            },
                            onFlirtUser = onFlirtUser,
                            onRefresh = {
                                recommUserLd.load(true)
                            },
                            onVoiceMatch = onVoiceMatch,
                            onVideoMatch = onVideoMatch,
                            onViewRank = {
                                WebActivity.start(
                                    ctx,
                                    "https://app.example/h5/#/pages/leaderboard/leaderboard", "榜单"
                                )
                            }
                        )
                    }

                    "同城" -> {
                        SocialUserList(
                            modifier = Modifier.fillMaxSize(),
                            model = nearbyUserLd.data.value.result ?: emptyList(),
                            showLevelFlag = true,
                            showHomeNav = false,
                            refreshing = nearbyUserLd.refreshing.value,
                            onLoadMore = { pagingState, pageIndex ->
                                nearbyUserLd.loadMore(pageIndex, pagingState)
                            },
                            onUserClicked = {
                                UserHomeActivity.forward(ctx, it.id)
                            },
                            onFlirtUser = onFlirtUser,
                            onRefresh = {
                                nearbyUserLd.load(true)
                            }
                        )
                    }

                    "关注" -> {
                        // Followed users: paging, refresh and taps work like the other two pages,
                        // but against followingUserLd.
                        SocialUserList(
                            modifier = Modifier.fillMaxSize(),
                            model = followingUserLd.data.value.result ?: emptyList(),
                            showLevelFlag = true,
                            showHomeNav = false,
                            refreshing = followingUserLd.refreshing.value,
                            onLoadMore = { pagingState, pageIndex ->
                                followingUserLd.loadMore(pageIndex, pagingState)
                            },
                            onUserClicked = {
                                UserHomeActivity.forward(ctx, it.id)
                            },
                            onFlirtUser = onFlirtUser,
                            onRefresh = {
                                followingUserLd.load(true)
                            }
                        )
                    }

                    else -> {
                        // Reached only for a title with no branch above, which fails while that
                        // page composes.
                        throw IllegalStateException("illegal tab")
                    }
                }
            }
        }
    }
}


/**
 * Renders the three-tab layout at 360×720dp with every optional input at its default, so no
 * banner, news row or news pull appears.
 */
@Preview(widthDp = 360, heightDp = 720)
@Composable
private fun PreviewMainTabSocial0102() {
    MainTabSocial0102(
        Modifier
            .fillMaxSize()
            .background(Color.White)
    )
}

/**
 * Draws three image tiles in a grid, and tapping a tile runs its callback.
 */
@Composable
fun HomeNav(
    modifier: Modifier = Modifier,
    onVoiceMatch: () -> Unit = {},
    onVideoMatch: () -> Unit = {},
    onViewRank: () -> Unit = {},
) {
    // Pairs each tile image with its callback. The order places video match first, then voice
    // match, then rank.
    val items = remember {
        arrayOf(
            R.mipmap.home_video_match to onVideoMatch,
            R.mipmap.home_voice_match to onVoiceMatch,
            R.mipmap.home_rank to onViewRank
        )
    }
    // Puts 4dp gaps between tiles both across and down. TheStaticVerticalGrid decides how tiles
    // wrap into rows.
    TheStaticVerticalGrid(
        modifier = modifier,
        hSpacer = 4.dp, vSpacer = 4.dp) {
        // Each pair is split into the image id and its click handler. Tiles clip to 8dp corners,
        // and their height is width / 1.6119403, so a 100dp tile is about 62dp tall.
        items.forEach { (res, click) ->
            MipmapImage(
                id = res,
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(1.6119403F)
                    .clip(RoundedCornerShape(8.dp)),
                contentScale = ContentScale.FillBounds,
                onClick = click
            )
        }
    }
}

//---
// 列表
//---

@Composable
fun SocialUserCard(
    modifier: Modifier = Modifier,
    model: SocialUser,
    showUserId: Boolean = false,
    showVipFlag: Boolean = true,
    showLevelFlag: Boolean = false,
    onFlirt: () -> Unit = {}
) {
    // Here ctx is used only to build the action button's content. The card shows the avatar on the
    // left, with text rows to its right and the action button at the top end.
    val ctx = LocalContext.current
    ConstraintLayout(
        modifier = modifier
            .background(Color.White, RoundedCornerShape(9.dp))
            .padding(9.dp)
    ) {

        // These three references link the avatar, the text column and the action button in the
        // constraints below.
        val (avatar, pnlUser, btAction) = createRefs()

        // Takes a quarter of the card's inner width and is a bit taller than wide: 80dp wide gives
        // 80 / 0.9072165 ≈ 88.2dp. With an empty constraint block it sits at the layout's top
        // start. The online dot shows only when is_zaixian is 1.
        SocialUserAvatar(
            modifier = Modifier
                .fillMaxWidth(0.25F)
                .aspectRatio(0.9072165F)
                .constrainAs(avatar) {
                }, model.avatar, model.is_zaixian == 1
        )


        // The column starts 8dp after the avatar, lines its bottom up with the avatar's bottom,
        // and ends at the action button's end. It adds 16dp of horizontal padding on top of that
        // margin.
        Column(
            Modifier
                .padding(horizontal = 16.dp)
                .constrainAs(pnlUser) {
                    start.linkTo(avatar.end, 8.dp)
                    bottom.linkTo(avatar.bottom)
                    end.linkTo(btAction.end)
                },
            verticalArrangement = Arrangement.SpaceBetween
        ) {

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {

                // weight(1F) gives the name the row's leftover width and cuts it to one ellipsized
                // line, so the flags after it stay visible.
                V3PrettyName(
                    modifier = Modifier.weight(1F),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    color = Color(0xFF343434),
                    user = model,
                    lineHeight = 16.sp,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )

                // The null check on shenfen_icon_image lets the next line pass it without ?.; the
                // flag needs both showLevelFlag and an icon.
                if (showLevelFlag && model.user_caifu_level_info?.shenfen_icon_image != null) {
                    LevelFlag(model.user_caifu_level_info.shenfen_icon_image)
                }

                if (showVipFlag) {
                    // A missing level is shown as VipFlag(0).
                    VipFlag(model.level ?: 0)
                }

            }

            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {

                // The ID chip is off by default and only appears when a caller asks for it, as the
                // list preview does.
                if (showUserId) {
                    Label("ID: ${model.id}")
                }

                // A missing age falls back to a literal label, and a null shengao falls back to
                // 166, so the chip reads "166cm".
                Label(model.age ?: "18岁")
                Label("${model.shengao?.toInt() ?: 166}cm")

            }

            // The motto line comes from ensure, given jiaoyouxuanyan and a literal, and is cut to
            // one ellipsized line.
            Text(
                modifier = Modifier.fillMaxWidth(),
                text = ensure(model.jiaoyouxuanyan,"非诚勿扰!"),
                fontSize = 14.sp,
                color = Color(0xFFABABAD),
                lineHeight = 14.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )

        }

        // Only the end is constrained to the parent. With no vertical link, the button sits at the
        // top of the card.
        TouchableOpacity(
            modifier = Modifier.constrainAs(btAction) {
                end.linkTo(parent.end)
            },
            onClick = onFlirt
        ) {

            // MainTabSocialCardTitle(ctx) returns a composable function, which is invoked here to
            // draw the button's content.
            MainTabSocialCardTitle(ctx)()

        }

    }
}

/**
 * Loads the avatar with Coil's AsyncImage, cropped to fill the box and clipped to 8dp corners.
 * When online is true, an 8dp green dot is added at the bottom end, inset 4dp.
 */
@Composable
fun SocialUserAvatar(modifier: Modifier = Modifier, avatar: String?, online: Boolean = false) {
    Box(modifier) {
        AsyncImage(
            model = avatar,
            contentDescription = null,
            contentScale = ContentScale.Crop,
            modifier = Modifier.fillMaxSize().clip(RoundedCornerShape(8.dp))
        )
        // 在线
        if (online) {
            // The dot is declared after the image, so the Box draws it on top.
            Box(
                Modifier
                    .align(Alignment.BottomEnd)
                    .padding(4.dp)
                    .size(8.dp)
                    .background(Color(0xFF00C853), CircleShape)
            )
        }
    }
}

/**
 * Small grey text on a light pill with 4dp corners, used for the ID, age and height chips.
 */
@Composable
fun Label(text: String) {
    Text(
        text = text,
        color = Color(0xFF999999),
        fontSize = 12.sp,
        modifier = Modifier
            .background(Color(0xFFF5F5F5), RoundedCornerShape(4.dp))
            .padding(horizontal = 4.dp, vertical = 1.dp)
    )
}

/**
 * Four cards with id 0, the first with level 3, so the VIP flags differ. showUserId adds an "ID:
 * 0" chip, and loading more does nothing.
 */
@Preview(widthDp = 360, heightDp = 256)
@Composable
fun PreviewSocialUserList() {

    MipmapImage(
        id = R.mipmap.bg_list_header1,
    )

    // The list is composed after the header image with no container of its own.
    SocialUserList(
        modifier = Modifier.fillMaxSize(),
        model = listOf(
            SocialUser(id = 0, level = 3),
            SocialUser(id = 0),
            SocialUser(id = 0),
            SocialUser(id = 0),
        ), showVipFlag = true, showUserId = true, refreshing = false,
        onLoadMore = { _, _ -> }
    )

}

/**
 * Lays a pull-to-refresh indicator over a paged LazyColumn. The caller owns refreshing: a pull
 * calls onRefresh, and the spinner stays until the caller's flag turns false.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun SocialUserList(
    modifier: Modifier = Modifier,
    model: List<SocialUser>,
    showVipFlag: Boolean = true,
    showLevelFlag: Boolean = true,
    showUserId: Boolean = false,
    showHomeNav: Boolean = true,
    refreshing: Boolean,
    onLoadMore: (PagingState<LazyListState>, Int) -> Unit,
    onUserClicked: (SocialUser) -> Unit = {},
    onFlirtUser: (SocialUser) -> Unit = {},
    onRefresh: () -> Unit = {},
    onVoiceMatch: () -> Unit = {},
    onVideoMatch: () -> Unit = {},
    onViewRank: () -> Unit = {},
) {
    // The same listState goes to rememberPagingState and to the LazyColumn, so paging reads the
    // scroll position of the list on screen.
    val listState = rememberLazyListState()

    // The paging state is remembered together with this list state and handed to PagingList and to
    // every onLoadMore call.
    val pagingState =
        rememberPagingState(state = listState)
    // The pull state sends pulls to onRefresh. It is given refreshing on every recomposition, so
    // the indicator follows the caller's flag.
    val pullRefreshState =
        rememberPullRefreshState(
            refreshing = refreshing,
            onRefresh = onRefresh
        )

    // The outer Box fills the available space, and the caller's modifier goes on the LazyColumn
    // instead.
    Box(
        modifier = Modifier
            .fillMaxSize(),
    ) {
        // PagingList gets onLoadMore unchanged. The callers above turn it into loadMore(pageIndex,
        // pagingState) on their data source.
        PagingList(
            state = pagingState,
            onLoadMore = onLoadMore,
        ) {
            // pullRefresh sits on the list itself, so over-pulling the list at its top drives the
            // indicator. Items get 8dp of padding around them and 8dp between them.
            LazyColumn(
                modifier = modifier.pullRefresh(pullRefreshState),
                state = listState,
                contentPadding = PaddingValues(8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {

                // Quick-entry tiles shown as the first list item
                if (showHomeNav) {
                    // When enabled, HomeNav is the first list item, so it scrolls away with the
                    // cards.
                    item {
                        HomeNav(
                            onVoiceMatch = onVoiceMatch,
                            onVideoMatch = onVideoMatch,
                            onViewRank = onViewRank
                        )
                    }
                }

                // Adds one card per user in model order. An empty model leaves only the optional
                // HomeNav item.
                items(model) {
                    // Tapping the card area calls onUserClicked, while the card's own action
                    // button calls onFlirtUser.
                    TouchableOpacity(onClick = { onUserClicked(it) }) {
                        SocialUserCard(
                            model = it,
                            showUserId = showUserId,
                            showVipFlag = showVipFlag,
                            showLevelFlag = showLevelFlag,
                            onFlirt = {
                                onFlirtUser(it)
                            }
                        )
                    }
                }

            }
        }
        // Declared after PagingList, so it draws above the list, centred on the top edge and
        // tinted with the tab highlight colour.
        PullRefreshIndicator(
            refreshing = refreshing,
            state = pullRefreshState,
            modifier = Modifier.align(Alignment.TopCenter),
            contentColor = Color(0xFFE86BFC)
        )
    }

}
