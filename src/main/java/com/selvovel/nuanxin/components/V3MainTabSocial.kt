/*
 * Builds the social main-tab screens in Compose. Each screen stacks a header image under a column
 * holding a status-bar spacer, a scrollable tab row with action icons, and a HorizontalPager that
 * picks each page by its tab label. The tab labels are fixed on first composition, and the last
 * label is picked from loginInfo.gender. Loaders are created at screen level, outside the pager
 * lambda. Tab clicks launch a coroutine that scrolls the pager, and the pager's currentPage feeds
 * back into the tab row's selection. User-list pages wrap a LazyColumn with pull-to-refresh and
 * paging, draw each user with V3SocialUserCard, and put an optional banner in as the first list
 * item.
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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.PullRefreshState
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.core.net.toUri
import coil.compose.AsyncImage
import com.selvovel.nuanxin.LocalHud
import com.selvovel.nuanxin.PagingList
import com.selvovel.nuanxin.R
import com.selvovel.nuanxin.MipmapImage
import com.selvovel.nuanxin.StatusBarHolder
import com.selvovel.nuanxin.TheBanner
import com.selvovel.nuanxin.TheScrollableTabRow
import com.selvovel.nuanxin.TouchableOpacity
import com.selvovel.nuanxin.VSpacer
import com.selvovel.nuanxin.api.BannerItem
import com.selvovel.nuanxin.api.Dynamic
import com.selvovel.nuanxin.api.LoginInfo
import com.selvovel.nuanxin.api.SocialUser
import com.selvovel.nuanxin.api.USERS_FOCUSING
import com.selvovel.nuanxin.api.USERS_IDOL_FEMALE
import com.selvovel.nuanxin.api.USERS_IDOL_MALE
import com.selvovel.nuanxin.api.USERS_LOCALLY
import com.selvovel.nuanxin.api.USERS_RECOMMEND
import com.selvovel.nuanxin.base.Coroutines
import com.selvovel.nuanxin.composables.V2AsyncListLoader
import com.selvovel.nuanxin.composables.useDynamics
import com.selvovel.nuanxin.composables.useSocialUsers
import com.selvovel.nuanxin.rememberPagingState
import com.selvovel.nuanxin.utils.ensure
import kotlin.math.roundToInt
import kotlinx.coroutines.launch

/**
 * Main social screen with the tabs "在线", "广场", "同城", "关注" plus one idol tab. The `tabs` array sets
 * both the tab row labels and the pager's page count, and the pager lambda maps each label back to
 * a page, so a label added here needs a matching branch below, or `error("unknown tab")` throws
 * when that page composes. loginInfo is read only to pick the idol label and its loader.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun V3MainTabSocial(
    modifier: Modifier = Modifier,
    topBanners: List<BannerItem>? = null,
    onFlirtUser: (SocialUser) -> Unit = {},
    onMakeVideoCall: (SocialUser) -> Unit = {},
    onMakeGreetings: () -> Unit = {},
    loginInfo: LoginInfo
) {
    val context = LocalContext.current
    val hud = LocalHud.current
    val scope = rememberCoroutineScope()

    // Remembered without a key, so a later change to loginInfo.gender does not change the labels.
    // Gender 0 gives five labels ending in "女神"; any other value, null included, gives "男神".
    val tabs: Array<String> = remember {
        mutableListOf("在线", "广场", "同城", "关注").apply {
            if (loginInfo.gender == 0) add("女神") else add("男神")
        }.toTypedArray()
    }
    // Starts on page 0, which is "在线". The page-count lambda reads tabs.size, which is 5 on this
    // screen.
    val tabs_pagerState = rememberPagerState(0) { tabs.size }
    // All five loaders are created unconditionally on every composition of this screen, not inside
    // the pager lambda, so each exists even before its page has been shown.
    val tabs_onlineLoader = useSocialUsers(type = USERS_RECOMMEND)
    val tabs_nearbyLoader = useSocialUsers(type = USERS_LOCALLY)
    val tabs_followingLoader = useSocialUsers(type = USERS_FOCUSING)
    val tabs_squareLoader = useDynamics("latest")
    // Uses the same gender test as the last tab label, so "女神" pairs with USERS_IDOL_FEMALE and
    // "男神" pairs with USERS_IDOL_MALE.
    val tabs_idolLoader =
        useSocialUsers(type = if (loginInfo.gender == 0) USERS_IDOL_FEMALE else USERS_IDOL_MALE)

    // Remembered without keys, so the lambda keeps the `hud` and `tabs_squareLoader` from the
    // first composition. The HUD is shown on the calling thread before the IO work starts, and the
    // same `hud` is passed into `toggleFocusUpdate`.
    val handleToggleFocusOnDynamic: (Dynamic) -> Unit = remember {
        { dynamic ->
            hud?.show()
            Coroutines.io {
                toggleFocusUpdate(dynamic, hud, tabs_squareLoader.data)
            }
        }
    }

    // Keyed on topBanners, so a new banner list yields a new lambda. The lambda itself is never
    // null, so every list still gets a banner item; with a null or empty list that item composes
    // nothing.
    val commonBanner: @Composable () -> Unit = remember(topBanners) {
        @Composable {
            if (!topBanners.isNullOrEmpty()) {
                TheBanner(
                    Modifier
                        .fillMaxWidth()
                        .aspectRatio(343.0f / 100.0f),
                    topBanners
                ) {
                    // V3MainTabSocialBannerClick(context) is called on each click to get a
                    // handler, which is then invoked with the clicked item.
                    V3MainTabSocialBannerClick(context)(it)
                }
            }
        }
    }

    Box(modifier = modifier) {
        // Coil loads the header from an android.resource URI built from the package name. Its
        // height is width / 1.059322, so a 360dp width gives about 340dp. It is the first child of
        // the Box, so the Column below draws over it.
        AsyncImage(
            model = "android.resource://${context.packageName}/mipmap/bg_list_header_1",
            contentDescription = "",
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1.059322f),
            contentScale = ContentScale.FillWidth
        )
        Column(modifier = modifier) {
            StatusBarHolder()
            Row(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically

            ) {
                // weight(1f) gives the tab row whatever width the trailing icons leave. Because
                // selectedIndex reads currentPage, swiping the pager also moves the highlight.
                TheScrollableTabRow(
                    modifier = Modifier.weight(1.0f),
                    tabs = tabs,
                    backgroundColor = Color.Transparent,
                    indicatorColor = Color(0xFFE86BFC),
                    unselectedAlpha = 0.7f,
                    selectedIndex = tabs_pagerState.currentPage,
                ) {
                    // The scroll runs in the scope from rememberCoroutineScope, so a scroll still
                    // in progress is cancelled when this screen leaves composition.
                    scope.launch {
                        scrollPagerToPage(tabs_pagerState, it)
                    }
                }
                // Trailing icons depend on the page index, not the label. Page 1 ("广场") shows the
                // create-dynamic button; any other page shows search, plus a greeting button for
                // one package name. Moving "广场" away from index 1 would therefore show the wrong
                // icons.
                when (tabs_pagerState.currentPage) {
                    1 -> TouchableOpacity(
                        onClick = {
                            // 创建广场动态
                            CreateDynamicActivity.forward(context)
                        }
                    ) {
                        // The icon resource is chosen by an exact match on the package name; every
                        // other package gets ic_dynamic_create.
                        MipmapImage(
                            id = if (context.packageName == "app.chat.by0311") R.mipmap.ic_create_dynamic_0311 else R.mipmap.ic_dynamic_create,
                        )
                    }

                    else -> {
                        MipmapImage(
                            id = R.mipmap.v3_ic_search,
                        ) {
                            SearchActivity.forward(context)
                        }
                        // Shown only when the package name equals "app.chat.v3"; for any other
                        // package this screen never calls onMakeGreetings.
                        if (context.packageName == "app.chat.v3") {
                            MipmapImage(
                                id = R.mipmap.v3_btn_greet,
                                onClick = onMakeGreetings
                            )
                        }
                    }
                }
            }

            VSpacer(8.dp)
            // Sits between the spacer and the pager, outside the pager, so it stays in place while
            // pages swipe.
            TheFuckingReminder(Modifier.padding(horizontal = 8.dp))
            // weight(1f) gives the pager all the height the header rows leave in the Column. The
            // page lambda looks up tabs[index] and dispatches on the label string.
            HorizontalPager(
                state = tabs_pagerState,
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1.0f)
            ) { index ->
                when (tabs[index]) {
                    "在线" -> V3SocialUserList(
                        modifier = Modifier.fillMaxSize(),
                        loader = tabs_onlineLoader,
                        onUserClicked = V3MainTabSocialForwardUser1(context),
                        onFlirtUser = onFlirtUser,
                        banner = commonBanner
                    )

                    "同城" -> V3SocialUserList(
                        modifier = Modifier.fillMaxSize(),
                        loader = tabs_nearbyLoader,
                        onUserClicked = V3MainTabSocialForwardUser2(context),
                        onFlirtUser = onFlirtUser,
                        banner = commonBanner
                    )

                    "关注" -> V3SocialUserList(
                        modifier = Modifier.fillMaxSize(),
                        loader = tabs_followingLoader,
                        onUserClicked = V3MainTabSocialForwardUser3(context),
                        onFlirtUser = onFlirtUser,
                        banner = commonBanner
                    )

                    "广场" -> V3DynamicList(
                        modifier = Modifier.fillMaxSize(),
                        loader = tabs_squareLoader,
                        banner = commonBanner,
                        onFlirt = onFlirtUser,
                        onToggleFocus = handleToggleFocusOnDynamic
                    )

                    "女神" -> V3IdolList(
                        modifier = Modifier.fillMaxSize(),
                        loader = tabs_idolLoader,
                        onUserClicked = V3MainTabSocialForwardUser4(context),
                        onMakeVideoCall = onMakeVideoCall,
                        banner = commonBanner
                    )

                    "男神" -> V3IdolList(
                        modifier = Modifier.fillMaxSize(),
                        loader = tabs_idolLoader,
                        onUserClicked = V3MainTabSocialForwardUser4(context),
                        onMakeVideoCall = onMakeVideoCall,
                        banner = commonBanner
                    )

                    else -> error("unknown tab")
                }
            }
        }
    }
}

/**
 * Four-tab variant with "在线", "同城", "新人" plus an idol tab. It has no "广场" page and no greeting
 * button, so it needs no HUD or focus-toggle handler. Its header layering, tab-row wiring and
 * pager setup match V3MainTabSocial.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun V0311MainTabSocial(modifier: Modifier = Modifier,
                       topBanners: List<BannerItem>? = null,
                       onFlirtUser: (SocialUser) -> Unit = {},
                       onMakeVideoCall: (SocialUser) -> Unit = {},
                       loginInfo: LoginInfo) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()

    // Remembered once, as on the other screen: gender 0 adds "女神", any other value adds "男神", for
    // four labels in all.
    val tabs: Array<String> = remember {
        mutableListOf("在线", "同城", "新人").apply {
            if (loginInfo.gender == 0) add("女神") else add("男神")
        }.toTypedArray()
    }
    // The page count is 4 here. Page 0 is "在线" and page 3 is the idol tab.
    val tabs_pagerState = rememberPagerState(0) { tabs.size }
    val tabs_onlineLoader = useSocialUsers(type = USERS_RECOMMEND)
    val tabs_nearbyLoader = useSocialUsers(type = USERS_LOCALLY)
    val tabs_idolLoader =
        useSocialUsers(type = if (loginInfo.gender == 0) USERS_IDOL_FEMALE else USERS_IDOL_MALE)

    // Keyed on `topBanners`. A null or empty list renders nothing.
    val commonBanner: @Composable () -> Unit = remember(topBanners) {
        @Composable {
            if (!topBanners.isNullOrEmpty()) {
                TheBanner(
                    Modifier
                        .fillMaxWidth()
                        .aspectRatio(343.0f / 100.0f),
                    topBanners
                ) {
                    // The same handler-factory pattern as the other screen, using
                    // V0311MainTabSocialBannerClick.
                    V0311MainTabSocialBannerClick(context)(it)
                }
            }
        }
    }

    Box(modifier = modifier) {
        AsyncImage(
            model = "android.resource://${context.packageName}/mipmap/bg_list_header_1",
            contentDescription = "",
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1.059322f),
            contentScale = ContentScale.FillWidth
        )
        Column(modifier = modifier) {
            StatusBarHolder()
            Row(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically

            ) {
                TheScrollableTabRow(
                    modifier = Modifier.weight(1.0f),
                    tabs = tabs,
                    backgroundColor = Color.Transparent,
                    indicatorColor = Color(0xFFE86BFC),
                    unselectedAlpha = 0.7f,
                    selectedIndex = tabs_pagerState.currentPage,
                ) {
                    scope.launch {
                        scrollPagerToPage(tabs_pagerState, it)
                    }
                }
                // Unlike the other screen, the search icon shows on every page, because no branch
                // is made on currentPage.
                MipmapImage(
                    id = R.mipmap.v3_ic_search,
                ) {
                    SearchActivity.forward(context)
                }
            }

            VSpacer(8.dp)
            TheFuckingReminder(Modifier.padding(horizontal = 8.dp))
            // Each label maps to a list composable. Both idol labels share tabs_idolLoader and
            // V0311MainTabSocialForwardUser4, differing only by label.
            HorizontalPager(
                state = tabs_pagerState,
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1.0f)
            ) { index ->
                when (tabs[index]) {
                    "在线" -> V3SocialUserList(
                        modifier = Modifier.fillMaxSize(),
                        loader = tabs_onlineLoader,
                        onUserClicked = V0311MainTabSocialForwardUser1(context),
                        onFlirtUser = onFlirtUser,
                        banner = commonBanner
                    )

                    "新人" -> V3SocialUserList(
                        modifier = Modifier.fillMaxSize(),
                        loader = tabs_onlineLoader,
                        onUserClicked = V0311MainTabSocialForwardUser2(context),
                        onFlirtUser = onFlirtUser,
                        banner = commonBanner
                    )

                    "同城" -> V3SocialUserList(
                        modifier = Modifier.fillMaxSize(),
                        loader = tabs_nearbyLoader,
                        onUserClicked = V0311MainTabSocialForwardUser3(context),
                        onFlirtUser = onFlirtUser,
                        banner = commonBanner
                    )

                    "女神" -> V3IdolList(
                        modifier = Modifier.fillMaxSize(),
                        loader = tabs_idolLoader,
                        onUserClicked = V0311MainTabSocialForwardUser4(context),
                        onMakeVideoCall = onMakeVideoCall,
                        banner = commonBanner
                    )

                    "男神" -> V3IdolList(
                        modifier = Modifier.fillMaxSize(),
                        loader = tabs_idolLoader,
                        onUserClicked = V0311MainTabSocialForwardUser4(context),
                        onMakeVideoCall = onMakeVideoCall,
                        banner = commonBanner
                    )
                    else -> error("unknown tab")
                }
            }
        }
    }
}

/**
 * 支持下拉刷新与分页加载的用户列表
 * */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun V3SocialUserList(
    modifier: Modifier = Modifier,
    loader: V2AsyncListLoader<SocialUser>,
    showVipFlag: Boolean = true,
    showLevelFlag: Boolean = false,
    onUserClicked: (SocialUser) -> Unit = {},
    onFlirtUser: (SocialUser) -> Unit = {},
    banner: (@Composable () -> Unit)? = null
) {
    // The same LazyListState goes to both rememberPagingState and the LazyColumn, so paging
    // watches the scroll position of the list that is actually drawn.
    val listState = rememberLazyListState()
    val listPagingState = rememberPagingState(state = listState)
    // refreshing reads loader.refreshing.value during composition, so the gesture state and
    // indicator follow the loader. A pull calls loader.load with the paging state so the loader
    // can reset paging.
    val pullRefreshState: PullRefreshState =
        rememberPullRefreshState(refreshing = loader.refreshing.value, {
            loader.load(pagingState = listPagingState)
        })
    Box(modifier = Modifier) {
        // PagingList gets the paging state and a lambda that forwards the requested page and its
        // receiver `this` to loader.loadMore.
        PagingList(listPagingState, { page ->
            loader.loadMore(page, this)
        }) {
            // Reading data.value here recomposes this content when the loader publishes. A null
            // result becomes an empty list, so the list and its pull gesture still render with no
            // data.
            val data = loader.data.value
            val list = data.result ?: listOf()
            // Calls the overload that takes an explicit state and list. pullRefresh is added to
            // the caller's modifier so that drags on the list reach pullRefreshState.
            V3SocialUserList(
                modifier = modifier.pullRefresh(pullRefreshState),
                state = listState,
                list = list,
                showVipFlag = showVipFlag,
                showLevelFlag = showLevelFlag,
                onUserClicked = onUserClicked,
                onFlirtUser = onFlirtUser,
                banner = banner
            )
        }
        // Drawn after PagingList in the same Box, so the indicator overlays the top centre of the
        // list.
        PullRefreshIndicator(loader.refreshing.value,
            pullRefreshState,
            Modifier.align(alignment = Alignment.TopCenter),
            contentColor = Color(0xFFE86BFC))
    }
}

/**
 * 用户列表，banner 不为空时显示在列表顶部
 * */
@Composable
private fun V3SocialUserList(
    modifier: Modifier = Modifier,
    state: LazyListState,
    list: List<SocialUser>,
    showVipFlag: Boolean = true,
    showLevelFlag: Boolean = false,
    onUserClicked: (SocialUser) -> Unit = {},
    onFlirtUser: (SocialUser) -> Unit = {},
    banner: (@Composable () -> Unit)? = null
) {
    // Padding is 16dp at the sides, 8dp at the top and 16dp at the bottom. spacedBy(16.dp) also
    // spaces the banner item from the first card.
    LazyColumn(
        modifier = modifier,
        state = state,
        contentPadding = PaddingValues(
            start = 16.dp,
            top = 8.dp,
            end = 16.dp,
            bottom = 16.dp
        ),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // Items have no key function, so Compose tracks them by position: with a banner, user n
        // sits at index n + 1.
        if (banner != null) item { banner() }
        items(list) { user ->
            V3SocialUserCard(
                modifier = Modifier.clickable { onUserClicked(user) },
                user = user,
                showVipFlag = showVipFlag,
                showLevelFlag = showLevelFlag,
                onFlirt = { onFlirtUser(user) }
            )
        }
    }
}

/**
 * Lays out three ConstraintLayout refs: a 72dp avatar at top-start, an info column between the
 * avatar and the chat column, and the chat column at the end. The top and bottom of both columns
 * are tied to the avatar, so the card is as tall as the 72dp avatar. The flag parameters gate the
 * level and VIP badges, and onFlirt goes only to the button.
 */
@Composable
internal fun V3SocialUserCard(
    modifier: Modifier = Modifier,
    user: SocialUser,
    showVipFlag: Boolean = false,
    showLevelFlag: Boolean = false,
    onFlirt: () -> Unit = {},
) {
    ConstraintLayout(modifier = modifier) {
        val (avatar, info, chat) = createRefs()
        // online is true only when is_zaixian equals 1; 0, null or any other value shows offline.
        SocialUserAvatar(
            modifier = Modifier
                .size(72.dp)
                .constrainAs(avatar) {
                    start.linkTo(parent.start)
                    top.linkTo(parent.top)
                },
            avatar = user.avatar,
            online = user.is_zaixian == 1
        )
        Column(modifier = Modifier
            .padding(start = 16.dp)
            .constrainAs(info) {
                start.linkTo(avatar.end)
                end.linkTo(chat.start)
                top.linkTo(avatar.top)
                bottom.linkTo(avatar.bottom)
                // fillToConstraints lets the info column take exactly the width between the avatar
                // and the chat column, so long text is ellipsized instead of pushing the chat
                // column out.
                width = Dimension.fillToConstraints
                height = Dimension.fillToConstraints
            },
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.Start) {
            Row(modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically) {
                // weight(1f, false) lets the name shrink to make room for the flags but not
                // stretch past its text, so the flags sit right after a short name.
                V3PrettyName(modifier = Modifier.weight(1.0f, false),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    color = Color(0xFF343434),
                    user = user,
                    lineHeight = 16.sp,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis)
                // The real flag is drawn for every user, whatever the flag parameters say.
                MipmapImage(id = R.mipmap.v2_flag_real)
                if (showLevelFlag) {
                    // Needs showLevelFlag plus a non-null user_caifu_level_info and
                    // shenfen_icon_image; if either is null, no level flag is drawn.
                    user.user_caifu_level_info?.shenfen_icon_image?.let {
                        LevelFlag(icon = it)
                    }
                }
                if (showVipFlag) {
                    // A null level is passed as 0.
                    VipFlag(user.level ?: 0)
                }
            }
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically) {
                // The chips come in order: age/gender, then height, then job. Height rounds to the
                // nearest whole number, so 170.6f shows "171cm" and 160.0f shows "160cm". Job
                // shows only when zhiye is non-null and non-empty.
                AgeGenderChip(user = user)
                // 身高设置
                user.shengao?.let { height ->
                    Text(text = "${height.toFloat().roundToInt()}cm",
                        color = Color.Black,
                        fontSize = 12.sp,
                        lineHeight = 12.sp)
                }
                // 职业设置
                if ((user.zhiye?.length ?: 0) > 0) {
                    // Null is ruled out by the length check above, so the template always prints
                    // real text here.
                    Text(text = "${user.zhiye}",
                        color = Color.Black,
                        fontSize = 12.sp,
                        lineHeight = 12.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1)
                }
            }
            // The declaration text takes weight(1f) to fill the row and is cut to one ellipsized
            // line.
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically) {
                // 交友宣言
                Text(
                    modifier = Modifier.weight(1.0f),
                    text = ensure(user.jiaoyouxuanyan, "非诚勿扰!"),
                    color = Color(0xFFABABAD),
                    fontSize = 12.sp,
                    lineHeight = 12.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
        }
        // Top follows the info column and bottom follows the avatar, and SpaceBetween pins the
        // city to the top and the button to the bottom.
        Column(modifier = Modifier
            .padding(start = 16.dp)
            .constrainAs(chat) {
                end.linkTo(parent.end)
                top.linkTo(info.top)
                bottom.linkTo(avatar.bottom)
                height = Dimension.fillToConstraints
            },
            horizontalAlignment = Alignment.End,
            verticalArrangement = Arrangement.SpaceBetween) {
            // A null suozaidi_city shows the fixed fallback string instead.
            Text(text = "${user.suozaidi_city ?: "杭州市"}",
                color = Color.Black,
                fontSize = 12.sp)
            // is_dashan picks the button's mode, and the square variant is used (circle = false).
            ButtonDaShanOrChat(isDaShan = user.is_dashan, circle = false, onClick = onFlirt)
        }
    }
}

/**
 * Previews ten users, nicknames "昵称1" to "昵称10", all with id 0, online and 160cm. gender = it % 3
 * cycles 1, 2, 0. Both flags are passed as true by position, and there is no banner or paging.
 */
@Preview
@Composable
private fun PreviewV3SocialUserList() {
    V3SocialUserList(modifier = Modifier
        .fillMaxSize()
        .background(Color.White), rememberLazyListState(), (1..10).map {
        SocialUser(id = 0, nickname = "昵称$it", gender = it % 3, shengao = 160.0f, zhiye = "小仙女", is_zaixian = 1)
    }, true, true)
}
