/*
 * Builds a two-page video tab: a full-screen vertical pager that shows one video per page, and a
 * two-column grid of video cards. Both pages read the same list loader created in MainTabVideos,
 * so a refresh or a load-more started on either page changes what the other page shows.
 * MainTabVideos draws a tab row over the horizontal pager and keeps the row's selected index in
 * step with the pager's current page. DynamicVideo draws the overlay for a single video, with the
 * author, the text and the action buttons. DynamicVideoCard draws one grid cell, and the two
 * previews render both with sample data.
 */
package com.selvovel.nuanxin.components

import android.app.Activity
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.foundation.background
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
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.VerticalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.ImageLoader
import coil.compose.AsyncImage
import coil.decode.VideoFrameDecoder
import com.selvovel.nuanxin.HSpacer
import com.selvovel.nuanxin.HorizontalCompoundText
import com.selvovel.nuanxin.MipmapImage
import com.selvovel.nuanxin.PagingGrid
import com.selvovel.nuanxin.PagingPager
import com.selvovel.nuanxin.PagingState
import com.selvovel.nuanxin.R
import com.selvovel.nuanxin.StatusBarHolder
import com.selvovel.nuanxin.SystemBars
import com.selvovel.nuanxin.TheScrollableTabRow
import com.selvovel.nuanxin.TouchableOpacity
import com.selvovel.nuanxin.VSpacer
import com.selvovel.nuanxin.VerticalCompoundText
import com.selvovel.nuanxin.api.Dynamic
import com.selvovel.nuanxin.api.SocialUser
import com.selvovel.nuanxin.base.Coroutines
import com.selvovel.nuanxin.composables.V2AsyncListLoader
import com.selvovel.nuanxin.composables.v2UseAsyncListLoader
import com.selvovel.nuanxin.rememberPagingState
import kotlinx.coroutines.launch

/**
 * Stacks the horizontal pager and the tab row in one Box; the tab row comes second, so it is drawn
 * on top of both pages. While this composable is on screen it also changes the status bar style
 * through SystemBars.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun MainTabVideos(
    modifier: Modifier = Modifier,
    onVideoCall: ((Dynamic) -> Unit)? = null,
    onFlirt: ((Dynamic) -> Unit)? = null,
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Remembered so the tabs array keeps its identity. Its size sets the page count at 83, and the
    // when below has branches only for pages 0 and 1, so any third tab would get an empty page.
    val tabs = remember {
        arrayOf("视频秀", "视频列表")
    }
    val pager = rememberPagerState {
        tabs.size
    }
    // This is the only loader here, and it is passed to both pages. Each page builds its own
    // PagingState, but data and refreshing come from this one object.
    val loader = v2UseAsyncListLoader(Unit, "Videos.List", MainTabVideosLoader)
    // Remembered with no keys, so the lambda keeps the loader from the first composition. Each
    // toggle starts toggleLikeVideo through Coroutines.io, so that work does not run in the
    // composition.
    val handleToggleLike: (Dynamic) -> Unit = remember {
        { video ->
            Coroutines.io { toggleLikeVideo(video, loader) }
        }
    }
    // The effect runs only when the context is an Activity, so previews and other contexts skip
    // the status bar change. With a constant key it runs once on entry and undoes itself in
    // onDispose when the screen leaves composition.
    if (context is Activity) {
        DisposableEffect("") {
            val window = context.window
            SystemBars.lightStatusBar(window, false)
            onDispose {
                SystemBars.lightStatusBar(context.window, true)
            }
        }
    }
    // Children are drawn in order: first the pager, then the Column holding the tab row. TopStart
    // anchors that overlay at the top-left.
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        HorizontalPager(
            state = pager,
            modifier = Modifier.fillMaxSize(),
        ) { page ->
            when (page) {
                // The video show page gets a black background. That is why the tab colors at 140
                // switch to white while page 0 is current.
                0 -> MainTabVideoShow(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color.Black),
                    loader = loader,
                    onTapUserAvatar = MainTabVideosOpenUserHome(context),
                    onToggleLike = handleToggleLike,
                    onFlirt = onFlirt,
                    onVideoCall = onVideoCall,
                    onLoadMore = MainTabVideosPagerLoadMore(loader),
                )
                // The grid page adds its own StatusBarHolder. The 36.dp offset then keeps its
                // content below the tab row that is drawn over it.
                1 -> MainTabVideoList(
                    modifier = Modifier.fillMaxSize(),
                    loader = loader,
                    topOffset = 36.dp,
                    onTapVideo = MainTabVideosOpenVideoDetail(context),
                    onLoadMore = MainTabVideosGridLoadMore(loader),
                )
            }
        }
        // StatusBarHolder comes first, so the tab row sits just below the status bar rather than
        // under it.
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            StatusBarHolder()
            TheScrollableTabRow(
                tabs = tabs,
                modifier = Modifier
                    .padding(horizontal = 16.dp, vertical = 0.dp)
                    .fillMaxWidth(),
                indicatorColor = Color(0xFFE86BFC),
                indicatorWidthFraction = 0.7f,
                selectedColor = if (pager.currentPage == 0) Color.White else Color.Black,
                unselectedAlpha = if (pager.currentPage == 0) 1f else 0.6f,
                selectedIndex = pager.currentPage,
                onTabSelected = {
                    scope.launch {
                        // scrollToPage is a suspend call, so it runs in the remembered scope. It
                        // jumps straight to the tapped page without animation.
                        pager.scrollToPage(it)
                    }
                },
            )
        }
    }
}

/**
 * Pages through the loaded videos vertically, one per screen. Its pager, paging wrapper and
 * pull-refresh state are all built from the shared loader.
 */
@OptIn(ExperimentalFoundationApi::class, ExperimentalMaterialApi::class)
@Composable
fun MainTabVideoShow(
    modifier: Modifier,
    loader: V2AsyncListLoader<Dynamic>,
    onTapUserAvatar: ((Dynamic) -> Unit)? = null,
    onToggleLike: ((Dynamic) -> Unit)? = null,
    onFlirt: ((Dynamic) -> Unit)? = null,
    onVideoCall: ((Dynamic) -> Unit)? = null,
    onLoadMore: (PagingState<PagerState>, Int) -> Unit,
) {
    // The pager calls this lambda again for the page count. Items appended by a load add pages,
    // and a null result gives zero pages, so only the refresh indicator is left.
    val pager = rememberPagerState {
        loader.data.value.result?.size ?: 0
    }
    // Wraps the same pager state, so PagingPager and loader.load work with the position the user
    // sees.
    val paging = rememberPagingState(state = pager)
    // Pull-to-refresh reloads from the start, while scrolling to the end loads the next page
    // through onLoadMore.
    val pullRefresh = rememberPullRefreshState(
        refreshing = loader.refreshing.value,
        onRefresh = {
            loader.load(pagingState = paging)
        },
    )
    // The pager comes first and the PullRefreshIndicator at 200 second, so the indicator is drawn
    // over the video.
    Box(contentAlignment = Alignment.TopStart) {
        // 20 is passed to PagingPager as its page size. PagingPager decides when to call
        // onLoadMore, which receives this PagingState and an Int.
        PagingPager(
            pageSize = 20,
            pagingState = paging,
            onLoadMore = onLoadMore,
        ) {
            // The pullRefresh modifier goes on the pager itself, so a pull gesture anywhere on the
            // video surface triggers onRefresh.
            VerticalPager(
                state = pager,
                modifier = modifier.pullRefresh(pullRefresh),
            ) { page ->
                val video = loader.data.value.result?.getOrNull(page)
                // MainTabVideoShowPageContent returns a function that is called here with the
                // PagerScope and the page index. Each handler is wrapped in a non-null lambda that
                // does nothing when the handler passed in is null.
                if (video != null) {
                    // The page places the video player under the overlay.
                    MainTabVideoShowPageContent(
                        loader,
                        pager,
                        { onTapUserAvatar?.invoke(it) },
                        { onToggleLike?.invoke(it) },
                        { onFlirt?.invoke(it) },
                        { onVideoCall?.invoke(it) },
                    )(this, page)
                }
            }
        }
        // Shows the loader's refreshing flag at the top center, in the same accent color the grid
        // page uses.
        PullRefreshIndicator(
            refreshing = loader.refreshing.value,
            state = pullRefresh,
            modifier = Modifier.align(Alignment.TopCenter),
            contentColor = Color(0xFFE86BFC),
        )
    }
}

/**
 * Shows the shared list as a two-column grid under a header image. Pull-to-refresh and load-more
 * run through a PagingState built on the grid state.
 */
@OptIn(ExperimentalFoundationApi::class, ExperimentalMaterialApi::class)
@Composable
fun MainTabVideoList(
    modifier: Modifier,
    loader: V2AsyncListLoader<Dynamic>,
    topOffset: Dp = 0.dp,
    onTapVideo: ((Dynamic) -> Unit)? = null,
    onLoadMore: (PagingState<LazyGridState>, Int) -> Unit,
) {
    val grid = rememberLazyGridState()
    val paging = rememberPagingState(state = grid)
    val context = LocalContext.current
    // Built once per composition of this list and shared by every card. VideoFrameDecoder.Factory
    // lets Coil take a frame from a video file when the cover model points at one.
    val imageLoader = remember {
        ImageLoader.Builder(context)
            .components {
                add(VideoFrameDecoder.Factory())
            }.build()
    }
    // Wired like the show page, but with the grid's PagingState. Both pages call load on the same
    // loader.
    val pullRefresh = rememberPullRefreshState(
        refreshing = loader.refreshing.value,
        onRefresh = {
            loader.load(pagingState = paging)
        },
    )
    Box(
        modifier = modifier.background(Color(0xFFFBF9FC)),
        contentAlignment = Alignment.TopStart,
    ) {
        // Drawn first, behind the Column. At 375:184 a 360 dp wide screen gives a header about
        // 176.6 dp tall, and the grid scrolls over it.
        MipmapImage(
            id = R.mipmap.bg_list_header1,
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(375f / 184f),
            contentScale = ContentScale.FillWidth,
        )
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            StatusBarHolder()
            VSpacer(height = topOffset)
            // weight(1f) gives this Box all the height left after the status bar holder and
            // topOffset.
            Box(
                modifier = Modifier.weight(1f),
                contentAlignment = Alignment.TopStart,
            ) {
                // PagingGrid gets the PagingState and the load-more callback. The LazyVerticalGrid
                // inside uses the same grid state.
                PagingGrid(paging, onLoadMore) {
                    LazyVerticalGrid(
                        columns = GridCells.Fixed(2),
                        modifier = Modifier
                            .fillMaxSize()
                            .pullRefresh(pullRefresh),
                        state = grid,
                        contentPadding = PaddingValues(horizontal = 8.dp, vertical = 16.dp),
                        verticalArrangement = Arrangement.spacedBy(16.dp),
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        content = {
                            val videos = loader.data.value.result.orEmpty()
                            items(videos.size) { index ->
                                val video = videos[index]
                                // Each click lambda captures the item for its own index, so
                                // onTapVideo receives that card's Dynamic.
                                TouchableOpacity(onClick = { onTapVideo?.invoke(video) }) {
                                    DynamicVideoCard(
                                        model = video,
                                        imageLoader = imageLoader,
                                    )
                                }
                            }
                        },
                    )
                }
                // Placed inside the weighted Box, so the indicator appears below the status bar
                // and the offset, not behind the tab row.
                PullRefreshIndicator(
                    refreshing = loader.refreshing.value,
                    state = pullRefresh,
                    modifier = Modifier.align(Alignment.TopCenter),
                    contentColor = Color(0xFFE86BFC),
                )
            }
        }
    }
}

/**
 * Lays out a video overlay along the bottom. On the left, a column that takes the remaining width
 * holds the name, badges and text. On the right, a column holds the avatar, like, flirt and
 * video-call buttons. Each tap calls its handler, or does nothing when the handler is null.
 */
@Composable
fun DynamicVideo(
    modifier: Modifier = Modifier,
    model: Dynamic,
    onTapUserAvatar: (() -> Unit)? = null,
    onToggleLike: (() -> Unit)? = null,
    onFlirt: (() -> Unit)? = null,
    onVideoCall: (() -> Unit)? = null,
) {
    Row(
        modifier = modifier.padding(16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Bottom,
    ) {
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // Shows "???" when user_info or its nickname is null.
            Text(
                text = "@${model.user_info?.nickname ?: "???"}",
                color = Color.White,
                fontSize = 18.sp,
            )
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The age and gender chip appears only when user_info is present. The two flag
                // icons after it are drawn for every model, with no condition.
                model.user_info?.let {
                    AgeGenderChip(textColor = Color.White, user = it)
                }
                MipmapImage(
                    id = R.mipmap.flag_real,
                )
                MipmapImage(
                    id = R.mipmap.flag_id_verified,
                )

            }
            // fillMaxWidth with maxLines = 2 cuts long text with an ellipsis at the end of the
            // second line.
            Text(
                text = model.content,
                modifier = Modifier.fillMaxWidth(),
                overflow = TextOverflow.Ellipsis,
                color = Color.White,
                fontSize = 14.sp,
                maxLines = 2,
            )
        }
        Column(
            modifier = Modifier,
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(24.dp),
        ) {
            TouchableOpacity(onClick = { onTapUserAvatar?.invoke() }) {
                // With no user_info the image model is null, and the light grey circle behind it
                // stays visible. RoundedCornerShape(50) is 50 percent, which makes a circle.
                AsyncImage(
                    model = model.user_info?.avatar,
                    contentDescription = "",
                    modifier = Modifier
                        .size(48.dp)
                        .clip(RoundedCornerShape(50))
                        .background(Color.LightGray, RoundedCornerShape(50)),
                    contentScale = ContentScale.Crop,
                )
            }
            TouchableOpacity(onClick = { onToggleLike?.invoke() }) {
                // The like-on icon is used only when is_dianzan equals 1; any other value shows
                // like-off. DynamicLikeCount(model) returns a composable lambda that is called
                // here.
                VerticalCompoundText(
                    icon = if (model.is_dianzan == 1) R.mipmap.ic_video_like_on else R.mipmap.ic_video_like_off,
                ) {
                    DynamicLikeCount(model)()
                }
            }
            TouchableOpacity(
                onClick = { onFlirt?.invoke() },
            ) {
                VerticalCompoundText(
                    icon = R.mipmap.ic_video_flirt,
                ) {
                    Text(
                        text = "挑逗",
                        color = Color.White,
                        fontSize = 12.sp,
                    )
                }
            }
            TouchableOpacity(
                onClick = { onVideoCall?.invoke() },
            ) {
                VerticalCompoundText(
                    icon = R.mipmap.ic_video_video_call,
                ) {
                    Text(
                        text = "视频通话",
                        color = Color.White,
                        fontSize = 12.sp,
                    )
                }
            }
        }
    }
}

/**
 * The incoming modifier is applied to the inner Column, not to the Card.
 */
@Composable
fun DynamicVideoCard(
    modifier: Modifier = Modifier,
    model: Dynamic,
    imageLoader: ImageLoader,
) {
    Card {
        Column(
            modifier = modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(4.dp))
                .background(Color.White, RoundedCornerShape(4.dp))
                .padding(bottom = 10.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            Box(modifier = Modifier.fillMaxWidth()) {
                // The cover comes from shipin_fengmian_image, then the first entry of images_arr,
                // then an empty string. At 3:4, a cell 172 dp wide is about 229.3 dp tall.
                AsyncImage(
                    model = model.shipin_fengmian_image
                        ?: model.images_arr?.getOrNull(0)
                        ?: "",
                    contentDescription = "",
                    imageLoader = imageLoader,
                    modifier = Modifier
                        .fillMaxWidth()
                        .aspectRatio(3f / 4f)
                        .background(Color.LightGray),
                    contentScale = ContentScale.Crop,
                )
                // Drawn after the cover in the same Box, so the play icon sits over the image's
                // top-end corner.
                MipmapImage(
                    id = R.mipmap.ic_video_play,
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(top = 12.dp, end = 12.dp),
                )
            }
            // maxLines = 1 with a 14.sp line height keeps every card's text to one fixed-height
            // row, so cells line up.
            Text(
                text = model.content,
                modifier = Modifier.padding(horizontal = 10.dp, vertical = 0.dp),
                overflow = TextOverflow.Ellipsis,
                color = Color(0xFF333333),
                fontSize = 14.sp,
                lineHeight = 14.sp,
                maxLines = 1,
            )
            Row(
                modifier = Modifier.padding(horizontal = 10.dp, vertical = 0.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                AsyncImage(
                    model = model.user_info?.avatar,
                    contentDescription = "",
                    modifier = Modifier
                        .size(20.dp)
                        .clip(RoundedCornerShape(50))
                        .background(Color.LightGray, RoundedCornerShape(50)),
                    contentScale = ContentScale.Crop,
                )
                HSpacer(width = 6.dp)
                // weight(1f) gives the nickname the space between the avatar and the like count,
                // and long names end in an ellipsis.
                Text(
                    text = model.user_info?.nickname ?: "???",
                    modifier = Modifier
                        .weight(1f)
                        .padding(end = 12.dp),
                    color = Color(0xFF666666),
                    fontSize = 13.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                // Picks the icon by the same is_dianzan == 1 test as DynamicVideo, but uses the
                // card-sized icons. DynamicVideoCardLikeCount(model) returns a composable that is
                // invoked inside the with block.
                HorizontalCompoundText(
                    icon = if (model.is_dianzan == 1) R.mipmap.ic_video_card_like_on else R.mipmap.ic_video_card_like_off,
                ) {
                    with(DynamicVideoCardLikeCount(model)) { invoke() }
                }
            }
        }
    }
}

@Composable
@Preview(
    group = "视频",
    showBackground = true,
    backgroundColor = 0XFF000000,
    widthDp = 360,
    heightDp = 800,
)
/**
 * Renders the overlay on black at phone size with no handlers, so taps do nothing in the preview.
 */
fun PreviewDynamicVideo() {
    DynamicVideo(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black),
        model = Dynamic(
            images_arr = emptyList(),
            content = "Content...",
            user_info = SocialUser(
                id = 0,
                nickname = "Nickname",
            ),
            user_id = 0,
            createtime_text = "1970-01-01",
            pinglun_num = 1,
            is_dianzan = 1,
            id = 1,
        ),
    )
}

@Composable
@Preview(
    group = "视频",
    showBackground = true,
    widthDp = 360,
    heightDp = 800,
)
/**
 * Uses a plain ImageLoader without VideoFrameDecoder, unlike MainTabVideoList. fillMaxWidth(0.8f)
 * reaches the card's inner Column.
 */
fun PreviewDynamicVideoCard() {
    val context = LocalContext.current
    DynamicVideoCard(
        modifier = Modifier
            .fillMaxWidth(0.8f),
        model = Dynamic(
            images_arr = listOf(""),
            content = "Content...",
            user_info = SocialUser(
                id = 0,
                nickname = "Nickname",
            ),
            user_id = 0,
            createtime_text = "1970-01-01",
            pinglun_num = 1,
            is_dianzan = 1,
            id = 1,
        ),
        imageLoader = ImageLoader.Builder(context).build(),
    )
}
