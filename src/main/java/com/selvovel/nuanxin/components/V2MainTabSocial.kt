/*
 * Builds a social discovery screen in Jetpack Compose: a collapsing header with match shortcuts
 * sits above a two-tab pager of user lists, and the whole screen supports pull-to-refresh.
 * V2MainTabSocial holds two list states and a refresh counter. Raising the counter relaunches an
 * effect that calls loadSocialUsers on an IO coroutine with both list states and the refreshing
 * flag. Each pager page renders V2SocialUserList, which wraps a LazyColumn in PagingList and draws
 * each user with V2SocialUserCard. The card chooses its action button through ButtonDaShanOrChat.
 * User actions are passed up through callbacks, while the task center, rank and search actions
 * here only show toasts.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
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
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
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
import coil.compose.AsyncImage
import com.selvovel.nuanxin.AsyncListData
import com.selvovel.nuanxin.MipmapImage
import com.selvovel.nuanxin.PagingList
import com.selvovel.nuanxin.PagingState
import com.selvovel.nuanxin.R
import com.selvovel.nuanxin.StatusBarHolder
import com.selvovel.nuanxin.TheScrollableTabRow
import com.selvovel.nuanxin.TouchableOpacity
import com.selvovel.nuanxin.VSpacer
import com.selvovel.nuanxin.api.SocialUser
import com.selvovel.nuanxin.base.Coroutines
import com.selvovel.nuanxin.rememberPagingState
import com.selvovel.nuanxin.utils.ensure
import com.selvovel.nuanxin.utils.toast
import me.onebone.toolbar.CollapsingToolbarScaffold
import me.onebone.toolbar.ExperimentalToolbarApi
import me.onebone.toolbar.ScrollStrategy
import me.onebone.toolbar.rememberCollapsingToolbarScaffoldState
import kotlinx.coroutines.launch

/**
 * Screen root that owns the tab, pager, collapsing-toolbar and refresh state, and feeds page 0
 * from the recommend list and every other page from the local list. Only onFlirtUser, onVoiceMatch
 * and onVideoMatch reach the caller; they fire for card taps, action buttons and the two match
 * tiles.
 */
@OptIn(ExperimentalToolbarApi::class, ExperimentalMaterialApi::class)
@Composable
fun V2MainTabSocial(
    modifier: Modifier = Modifier,
    onFlirtUser: (SocialUser) -> Unit = {},
    onVoiceMatch: () -> Unit = {},
    onVideoMatch: () -> Unit = {},
    enableSearch: Boolean = false,
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()

    val tabs = remember { arrayOf("全部", "同城") }
    // The page count is read from tabs.size, so adding a title adds a page; the when block below
    // sends every page except 0 to localModel.
    val pagerState = rememberPagerState { tabs.size }
    val collapsingToolbarState = rememberCollapsingToolbarScaffoldState()

    // Each AsyncListData sits in its own mutableStateOf, so assigning a new value recomposes only
    // the pages that read its result.
    val localModel = remember { mutableStateOf(AsyncListData<SocialUser>()) }
    val recommendModel = remember { mutableStateOf(AsyncListData<SocialUser>()) }

    val refreshing = remember { mutableStateOf(false) }
    val refreshCount = remember { mutableIntStateOf(0) }
    // onRefresh only increments refreshCount; the actual reload happens because refreshCount is
    // the key of the LaunchedEffect below.
    val pullRefreshState = rememberPullRefreshState(refreshing = refreshing.value,
        onRefresh = { refreshCount.intValue += 1 })

    // Reloads both lists on first show and on every pull-to-refresh
    LaunchedEffect(key1 = refreshCount.intValue, block = {
        refreshing.value = refreshCount.intValue > 0
        Coroutines.io {
            // On first composition refreshCount is 0, so refreshing is set to false and no spinner
            // shows for the initial load; each pull raises the count, relaunching the effect with
            // refreshing set to true before loadSocialUsers runs on the IO dispatcher.
            loadSocialUsers(localModel, refreshing, recommendModel)
        }
    })

    // Children are layered in order: the header image at the back, the scaffold over it, and the
    // refresh indicator drawn last so it stays on top at TopCenter.
    Box(modifier = modifier) {
        // The background image is loaded as an android.resource URI built from the package name;
        // the aspect ratio makes its height width / 1.059322, so a 360dp wide screen gives about
        // 340dp.
        AsyncImage(
            "android.resource://" + context.packageName + "/mipmap/bg_list_header_1",
            "",
            Modifier
                .fillMaxWidth()
                .aspectRatio(1.059322f),
            contentScale = ContentScale.FillWidth
        )
        // pullRefresh wraps the whole scaffold so nested scrolls from the toolbar and the lists
        // feed the pull state; ExitUntilCollapsed lets upward scrolling shrink the toolbar, and
        // the nav's alpha follows toolbar progress, so it fades out as the toolbar collapses.
        CollapsingToolbarScaffold(modifier = Modifier
            .fillMaxSize()
            .pullRefresh(pullRefreshState),
            scrollStrategy = ScrollStrategy.ExitUntilCollapsed,
            toolbarModifier = Modifier.verticalScroll(rememberScrollState()),
            state = collapsingToolbarState,
            toolbar = {
                V2HomeNav(modifier = Modifier
                    .fillMaxWidth()
                    .alpha(collapsingToolbarState.toolbarState.progress)
                    .parallax(1f),
                    onVoiceMatch = { onVoiceMatch.invoke() },
                    onVideoMatch = { onVideoMatch.invoke() },
                    onViewTaskCenter = {
                        context.toast("任务中心被点击了")
                    },
                    onViewRank = {
                        context.toast("榜单被点击了")
                    })
                StatusBarHolder()
            }) {
            // Stacks the optional search button, the tab row and the pager; the pager's weight(1f)
            // gives it all the height the other two leave.
            Column(
                modifier = modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The search pill is shown only when the caller enables it; the default is false.
                if (enableSearch) {
                    TheSearchButton(modifier = Modifier
                        .padding(top = 12.dp, bottom = 12.dp)
                        .padding(horizontal = 12.dp, vertical = 0.dp)
                        .fillMaxWidth()
                        .background(Color.White, RoundedCornerShape(percent = 50)),
                        alignment = Alignment.CenterStart,
                        onClick = {
                            context.toast("搜索按钮点击")
                        }
                    )
                }
                Row(
                    modifier = Modifier
                        .padding(horizontal = 16.dp, vertical = 0.dp)
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(space = 8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Tab and pager stay in sync both ways: a tap animates the pager inside the
                    // remembered scope, and selectedIndex reads currentPage, so a swipe moves the
                    // highlight.
                    TheScrollableTabRow(
                        modifier = Modifier.weight(1f),
                        tabs = tabs,
                        tabSpacing = 18.dp,
                        indicatorColor = Color.Transparent,
                        selectedColor = Color(0xFFE86BFC),
                        unselectedAlpha = 0.7f,
                        selectedIndex = pagerState.currentPage,
                        onTabSelected = { scope.launch { pagerState.animateScrollToPage(it) } }
                    )
                    // The rank icon only shows a toast, like the rank tile in the header.
                    MipmapImage(id = R.mipmap.ic_rank) {
                        context.toast("榜单被点击了")
                    }
                }
                HorizontalPager(modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                    state = pagerState) {
                    when(it) {
                        0 -> {
                            // The list is empty until the model has a non-null result; onLoadMore
                            // does nothing, so only what loadSocialUsers fills is ever shown.
                            V2SocialUserList(model = recommendModel.value?.result ?: listOf(),
                                onLoadMore = { _, _ -> },
                                onUserClicked = onFlirtUser,
                                onFlirtUser = onFlirtUser
                            )
                        }

                        else -> {
                            // Same wiring as page 0, but it reads localModel.
                            V2SocialUserList(model = localModel.value?.result ?: listOf(),
                                onLoadMore = { _, _ -> },
                                onUserClicked = onFlirtUser,
                                onFlirtUser = onFlirtUser
                            )
                        }
                    }
                }
            }
        }
        PullRefreshIndicator(refreshing = refreshing.value,
            state = pullRefreshState,
            modifier = Modifier.align(alignment = Alignment.TopCenter),
            contentColor = Color(0xFFE86BFC))
    }
}

/**
 * Header row of three equal tiles: video match, voice match and rank. Each tile's height is width
 * / 0.78740156, so a 100dp wide tile is 127dp tall.
 */
@Composable
fun V2HomeNav(
    modifier: Modifier = Modifier,
    onVoiceMatch: () -> Unit = {},
    onVideoMatch: () -> Unit = {},
    onViewChatSquare: () -> Unit = {},
    onViewTaskCenter: () -> Unit = {},
    onViewRank: () -> Unit = {},
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        VSpacer()
        StatusBarHolder()
        // Each Box takes weight(1f), so the three tiles split the row width equally after the 16dp
        // side padding and two 8dp gaps.
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(modifier = Modifier
                .weight(1f)
                .aspectRatio(0.78740156f)
            ) {
                MipmapImage(id = R.mipmap.v2_home_video_match,
                    modifier = Modifier.fillMaxSize(),
                    onClick = onVideoMatch)
            }
            Box(modifier = Modifier
                .weight(1f)
                .aspectRatio(0.78740156f)
            ) {
                MipmapImage(id = R.mipmap.v2_home_voice_match,
                    modifier = Modifier.fillMaxSize(),
                    onClick = onVoiceMatch)
            }
            Box(modifier = Modifier
                .weight(1f)
                .aspectRatio(0.78740156f)
            ) {
                MipmapImage(id = R.mipmap.v2_home_rank,
                    modifier = Modifier.fillMaxSize(),
                    onClick = onViewRank
                )
            }
        }
    }
}

/**
 * Scrollable user list with paging hooks; card taps go to onUserClicked and the card's action
 * button goes to onFlirtUser. The VIP flag is shown by default and the level flag is hidden.
 */
@Composable
fun V2SocialUserList(
    modifier: Modifier = Modifier,
    model: List<SocialUser>,
    showVipFlag: Boolean = true,
    showLevelFlag: Boolean = false,
    onLoadMore: (PagingState<LazyListState>, Int) -> Unit,
    onUserClicked: (SocialUser) -> Unit = {},
    onFlirtUser: (SocialUser) -> Unit = {},
) {
    // The same LazyListState instance is passed to both rememberPagingState and LazyColumn, so
    // PagingList watches the scroll position of the list it wraps.
    val listState = rememberLazyListState()
    PagingList(state = rememberPagingState(state = listState), onLoadMore =
    onLoadMore) {
        LazyColumn(modifier = modifier,
            state = listState,
            contentPadding = PaddingValues(horizontal = 8.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // Items have no key, so a card's remembered state follows its position rather than its
            // user when the list changes.
            items(model) {
                V2SocialUserCard(modifier = Modifier.clickable { onUserClicked.invoke(it) },
                    model = it, showVipFlag = showVipFlag, showLevelFlag =
                showLevelFlag, onFlirt = { onFlirtUser.invoke(it) })
            }
        }
    }
}

/**
 * One user row in a ConstraintLayout: a 72dp avatar pinned to the start, the action button pinned
 * to the end, and the info column stretched between them with its top and bottom aligned to the
 * avatar's.
 */
@Composable
fun V2SocialUserCard(
    modifier: Modifier = Modifier,
    model: SocialUser,
    showVipFlag: Boolean = false,
    showLevelFlag: Boolean = false,
    onFlirt: () -> Unit = {},
) {
    ConstraintLayout(modifier = modifier.padding(8.dp)) {
        val (avatar, userInfo, aboutMe) =
            createRefs()
        // The online marker is on only when is_zaixian equals 1; any other value shows the user as
        // offline.
        SocialUserAvatar(modifier = Modifier
            .size(72.dp)
            .constrainAs(ref = avatar) {
                start.linkTo(anchor = parent.start, margin = 0.dp)
            },
            avatar = model.avatar,
            online = model.is_zaixian == 1)
        Column(modifier = Modifier
            .padding(start = 16.dp, end = 16.dp)
            .constrainAs(ref = userInfo) {
                top.linkTo(anchor = avatar.top, margin = 0.dp)
                bottom.linkTo(anchor = avatar.bottom, margin = 0.dp)
                start.linkTo(anchor = avatar.end, margin = 0.dp)
                end.linkTo(anchor = aboutMe.start, margin = 0.dp)
                // fillToConstraints makes the column exactly as wide as the gap between avatar and
                // button, so long text ellipsizes instead of pushing the button off the row.
                width = Dimension.fillToConstraints
            },
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.Start) {
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement =
            Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                // weight(1f, fill = false) lets a long name shrink and ellipsize so the flags
                // after it stay visible, while a short name keeps its natural width; a null
                // nickname shows "???".
                Text(text = model.nickname ?: "???",
                    modifier = Modifier.weight(1f, fill = false),
                    color = Color(0xFF343434),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    lineHeight = 16.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1)
                MipmapImage(id = R.mipmap.v2_flag_real)
                // The level flag needs both showLevelFlag and a non-null icon image; either one
                // missing hides it.
                if (showLevelFlag && model.user_caifu_level_info?.shenfen_icon_image != null) {
                    LevelFlag(model.user_caifu_level_info.shenfen_icon_image)
                }
                if (showVipFlag) {
                    // A null level is passed as 0.
                    VipFlag(level = model.level ?: 0)
                }
            }
            Row(horizontalArrangement = Arrangement.spacedBy(space = 8.dp),
                verticalAlignment = Alignment.CenterVertically) {
                // City and occupation are shown only when non-null and non-empty, so a missing
                // field leaves no empty gap in the row.
                if (model.suozaidi_city?.isNotEmpty() == true) {
                    Text(text = model.suozaidi_city, color = Color.Black, fontSize = 12.sp)
                }
                AgeGenderChip(user = model)
                if (model.zhiye?.isNotEmpty() == true) {
                    Text(text = model.zhiye, color = Color.Black, fontSize = 12.sp,
                        overflow = TextOverflow.Ellipsis, maxLines = 1)
                }
            }
            Text(text =
            ensure(model.jiaoyouxuanyan, "非诚勿扰!"),
                modifier = Modifier.fillMaxWidth(),
                color = Color(0xFFABABAD),
                fontSize = 12.sp,
                lineHeight = 12.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1)
        }
        // The ref named aboutMe holds the action button, anchored to the parent's end; the info
        // column's end links to its start.
        ButtonDaShanOrChat(modifier = Modifier.constrainAs(ref = aboutMe) {
            end.linkTo(anchor = parent.end, margin = 0.dp)
        }, isDaShan = model.is_dashan, onClick = onFlirt)
    }
}

/**
 * Chooses the action button from the flag: isDaShan equal to 1 gives ButtonDashan, and any other
 * value, including 0, gives ButtonChat; both share the same modifier, shape choice and click
 * handler.
 */
@Composable
fun ButtonDaShanOrChat(
    modifier: Modifier = Modifier,
    isDaShan: Int,
    circle: Boolean = true,
    onClick: () -> Unit = {},
) {
    if (isDaShan == 1) {
        ButtonDashan(modifier = modifier, circle = circle, onClick = onClick)
    } else {
        ButtonChat(modifier = modifier, circle = circle, onClick = onClick)
    }
}

@Composable
fun ButtonDashan(
    modifier: Modifier = Modifier,
    circle: Boolean = true,
    onClick: () -> Unit = {},
) {
    // Border comes before padding, so the outline is drawn at the outer edge and the 12 by 6 dp
    // padding sits inside it; circle picks a pill shape, otherwise 8dp corners.
    TouchableOpacity(modifier = modifier
        .border(1.dp, Color.Black, if (circle) RoundedCornerShape(50) else
            RoundedCornerShape(8.dp))
        .padding(horizontal = 12.dp, vertical = 6.dp),
        onClick = onClick) {
        Text(text = "约TA", color =
        Color.Red, fontSize = 12.sp)
    }
}

@Composable
fun ButtonChat(
    modifier: Modifier = Modifier,
    circle: Boolean = true,
    onClick: () -> Unit = {},
) {
    // As in ButtonDashan, the background is applied before padding so the fill covers the padded
    // area.
    TouchableOpacity(modifier = modifier
        .background(Color(0xFFE86BFC), if (circle) RoundedCornerShape(50) else
            RoundedCornerShape(8.dp))
        .padding(horizontal = 12.dp, vertical = 6.dp),
        onClick = onClick) {
        Text(text = "私聊", color =
        Color(0xFF445CFF), fontSize = 12.sp)
    }
}

/**
 * The preview sample has one fully filled user and three with only an id, so fallbacks such as
 * "???" and the default tagline show; the VIP flag is turned off.
 */
@Preview
@Composable
fun PreviewV2SocialUserList() {
    MipmapImage(id = R.mipmap.v2_bg_list_header1)
    V2SocialUserList(modifier = Modifier
        .fillMaxSize()
        .background(Color.White),
        model = listOf(SocialUser(id = 0, age = "22岁", level = 3, zhiye = "教师", suozaidi_city = "杭州市",
            is_zaixian = 1),
            SocialUser(id = 0), SocialUser(id = 0), SocialUser(id = 0)),
        showVipFlag = false,
        onLoadMore = { _, _ -> }
    )
}
