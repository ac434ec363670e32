/*
 * Builds the dynamics feed screen: a header image sits behind a tab row that stays in step with a
 * two-page horizontal pager, and a comment bottom sheet sits above both. Page 0 shows
 * V2DynamicList for the "latest" category with optional banners, and page 1 shows DynamicList for
 * "focusing". V2DynamicList keeps its items in a local AsyncListData state. It fills that state
 * through loadDynamics whenever its keys change, and it appends later pages through PagingList.
 * Each item is drawn by V2DynamicCard, and its taps travel back up as callbacks: media taps open a
 * preview, and comment taps record a target and open the sheet, whose submit calls the comment
 * operation.
 */
package com.selvovel.nuanxin.components

import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.draw.clip
import com.selvovel.nuanxin.TheBanner
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.ImageLoader
import coil.compose.AsyncImage
import com.selvovel.nuanxin.AppState
import com.selvovel.nuanxin.AsyncListData
import com.selvovel.nuanxin.AsyncOperation
import com.selvovel.nuanxin.CreateCommentDialog
import com.selvovel.nuanxin.MipmapImage
import com.selvovel.nuanxin.PagingList
import com.selvovel.nuanxin.PagingState
import com.selvovel.nuanxin.rememberPagingState
import com.selvovel.nuanxin.HSpacer
import com.selvovel.nuanxin.VSpacer
import com.selvovel.nuanxin.RSpring
import com.selvovel.nuanxin.HorizontalCompoundText
import com.selvovel.nuanxin.TouchableOpacity
import com.selvovel.nuanxin.TheBottomSheet
import com.selvovel.nuanxin.TheScrollableTabRow
import com.selvovel.nuanxin.R
import com.selvovel.nuanxin.StatusBarHolder
import com.selvovel.nuanxin.createDynamicIcon
import com.selvovel.nuanxin.withStyle
import com.selvovel.nuanxin.api.createDynamicComment
import com.selvovel.nuanxin.api.dynamics
import com.selvovel.nuanxin.api.BannerItem
import com.selvovel.nuanxin.api.CreateCommentForm
import com.selvovel.nuanxin.api.Dynamic
import com.selvovel.nuanxin.api.SocialUser
import com.selvovel.nuanxin.base.Coroutines
import com.selvovel.nuanxin.utils.coilImageLoader
import kotlinx.coroutines.launch

@Composable
fun V2MainTabDynamics(
    modifier: Modifier = Modifier,
    onFlirt: (SocialUser) -> Unit = {},
    onViewDynamicDetail: (Dynamic) -> Unit = {},
    topBanners: List<BannerItem> = emptyList(),
) {
    val ctx = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    // Remembered so the array keeps one identity across recompositions. Its size sets the pager's
    // page count, and the when below handles only indices 0 and 1, so a third tab would get a page
    // that composes nothing.
    val tabs = remember { arrayOf("最新", "关注") }
    // The page count is read through a lambda, so it is tabs.size, which is 2 here.
    val pagerState = rememberPagerState(pageCount = { tabs.size })
    // Remembered once per composition; the cast requires the hosting Context to be a BaseActivity
    // and throws ClassCastException otherwise, including in the preview below. Failures are
    // ignored by the empty failure callback.
    val createCommentOperation = remember {
        AsyncOperation(
            ctx as BaseActivity,
            operation = { form: CreateCommentForm ->
                createDynamicComment(
                    form.dynamicId,
                    form.content,
                    form.parentCommentId
                )
            },
            failure = { },
        )
    }
    // The start index comes from the tapped URL's position in the list, for example medias [a, b,
    // c] with b tapped gives index 1. If a URL occurs twice, indexOf returns its first occurrence.
    // Every URL is passed through Uri.parse before the preview opens.
    val viewMedias = remember {
        { tapped: String, medias: List<String> ->
            MediaPreviewActivity.forward(ctx,
                medias.indexOf(tapped),
                medias.map(Uri::parse)
            )
        }
    }
    // The sheet is composed only while this flag is true and createCommentTarget is non-null.
    val showCreateComment = remember { mutableStateOf(false) }
    val createCommentTarget = remember { mutableStateOf<Dynamic?>(null) }
    // The target is written before the flag so the dynamic being commented on is known when the
    // sheet appears. The target is never cleared, and each new request overwrites it.
    val requestCreateComment = remember {
        { dynamic: Dynamic ->
            createCommentTarget.value = dynamic
            showCreateComment.value = true
        }
    }
    // If no target is set, nothing is sent, but the sheet still closes. Only dynamicId and content
    // are set on the form.
    val submitComment = { content: String ->
        createCommentTarget.value?.let { dynamic ->
            createCommentOperation.call(CreateCommentForm(dynamicId = dynamic.id, content = content))
        }
        showCreateComment.value = false
    }

    // TopStart stacks the header image and the column from the same corner, so the column's
    // content is drawn over the image.
    Box(modifier, contentAlignment = Alignment.TopStart) {
        // The height follows the width: at 360dp wide the image is about 360 / 1.059322 ≈ 340dp
        // tall. FillWidth scales the mipmap resource, loaded by its android.resource URI, to that
        // width.
        AsyncImage(
            model = "android.resource://${ctx.packageName}/mipmap/bg_list_header_1",
            contentDescription = "",
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1.059322f),
            contentScale = ContentScale.FillWidth
        )
        Column(modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            StatusBarHolder()
            Row(
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 0.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // weight(1f) gives the tab row all the width the create button does not use. The
                // selected tab follows pagerState.currentPage, so swiping also moves the
                // indicator. animateScrollToPage suspends, so a tap launches it in the remembered
                // scope.
                TheScrollableTabRow(
                    modifier = Modifier.weight(1f),
                    tabs = tabs,
                    tabSpacing = 24.dp,
                    backgroundColor = Color.Transparent,
                    indicatorColor = Color(0xFFE86CFC),
                    indicatorWidthFraction = 0.7f,
                    selectedIndex = pagerState.currentPage,
                    onTabSelected = { tabIndex ->
                        coroutineScope.launch {
                            pagerState.animateScrollToPage(tabIndex)
                        }
                    },
                )
                // Opens the create-dynamic screen with the current Context.
                TouchableOpacity(onClick = {
                    CreateDynamicActivity.forward(ctx)
                }) {
                    MipmapImage(
                        createDynamicIcon(ctx),
                    )
                }
            }
            // weight(1f) gives the pager the column height left below the status bar holder and
            // the tab row.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
            ) { page ->
                when (page) {
                    0 -> {
                        // modifications is read from AppState on every composition of this page.
                        // When that counter changes, the new value reaches V2DynamicList's
                        // LaunchedEffect key and the list reloads.
                        V2DynamicList(
                            category = "latest",
                            modifier = Modifier.fillMaxSize(),
                            modifications = AppState.latestDynamicModifications.intValue,
                            onFlirt = onFlirt,
                            onTapMedia = viewMedias,
                            onViewDetail = onViewDynamicDetail,
                            onRequestCreateComment = requestCreateComment,
                            topBanners = topBanners,
                        )
                    }

                    1 -> {
                        // The followed tab uses DynamicList, which gets no banners and no
                        // modification counter.
                        DynamicList(
                            category = "focusing",
                            modifier = Modifier.fillMaxSize(),
                            onFlirt = onFlirt,
                            onTapMedia = viewMedias,
                            onViewDetail = onViewDynamicDetail,
                            onRequestCreateComment = requestCreateComment
                        )
                    }
                }
            }
        }
    }
    // The sheet lives outside the Box, so it draws over the whole screen. TheBottomSheet receives
    // the MutableState itself rather than its value.
    if (showCreateComment.value && createCommentTarget.value != null) {
        TheBottomSheet(visibility = showCreateComment) {
            CreateCommentDialog(onSubmit = submitComment)
        }
    }
}

/**
 * Shows one category as a paged list. The first load and each later page write into the same
 * dynamicListState, and likes are toggled against that state off the main thread.
 */
@Composable
fun V2DynamicList(
    modifier: Modifier = Modifier,
    category: String,
    modifications: Int = 0,
    showFlirtButton: Boolean = true,
    showDeleteButton: Boolean = false,
    topBanners: List<BannerItem> = emptyList(),
    onTapMedia: ((tapped: String, medias: List<String>) -> Unit)? = null,
    onFlirt: (SocialUser) -> Unit = {},
    onDelete: (Dynamic) -> Unit = {},
    onViewDetail: (Dynamic) -> Unit = {},
    onRequestCreateComment: (Dynamic) -> Unit = {},
) {
    val ctx = LocalContext.current
    val lazyListState = rememberLazyListState()
    // The paging state is bound to the same LazyListState that the LazyColumn below scrolls, so it
    // tracks that column's position.
    val pagingState = rememberPagingState(state = lazyListState)
    // The list state is not keyed by category; a new category reaches it only through the
    // LaunchedEffect reload.
    val dynamicListState = remember { mutableStateOf(AsyncListData<Dynamic>()) }
    // One image loader is created per list and shared by every card and media cell in it.
    val imageLoader = remember { ctx.coilImageLoader() }
    // The explicit Unit makes the lambda's type (Dynamic) -> Unit whatever Coroutines.io returns.
    // The like update runs on the IO helper and works against the shared list state.
    val requestToggleLike = remember {
        { dynamic: Dynamic ->
            Coroutines.io { toggleLikeDynamicUpdate(dynamic, dynamicListState) }
            Unit
        }
    }
    // Runs on first composition and again whenever modifications or category changes, each time
    // reloading the category into dynamicListState.
    LaunchedEffect(modifications, category) {
        Coroutines.io { loadDynamics(category, dynamicListState) }
    }
    // Nothing is composed until result is non-null, so an empty screen shows while the first load
    // is pending.
    dynamicListState.value.result?.let { page ->
        val loadPage = remember(category) {
            { state: PagingState<LazyListState>, pageNumber: Int ->
                dynamics(category, pageNumber).getOrNull()?.let {
                    dynamicListState.value = dynamicListState.value.append(it.data)
                    state.completeLoadMore(pageNumber, it.data.size)
                } ?: state.completeLoadMore(pageNumber, 0)
                Unit
            }
        }
        PagingList(
            state = pagingState,
            onLoadMore = loadPage,
        ) {
            // The column uses the caller's modifier and the same lazyListState that pagingState
            // watches.
            LazyColumn(modifier, state = lazyListState) {
                dynamicListItems(
                    topBanners = topBanners,
                    dynamicPage = page,
                    ctx = ctx,
                    onViewDetail = onViewDetail,
                    imageLoader = imageLoader,
                    showFlirtButton = showFlirtButton,
                    showDeleteButton = showDeleteButton,
                    onTapMedia = onTapMedia,
                    onFlirt = onFlirt,
                    onDelete = onDelete,
                    onToggleLike = requestToggleLike,
                    onRequestCreateComment = onRequestCreateComment,
                )
            }
        }
    }
}

/**
 * Adds the feed's rows to a LazyColumn: an optional banner row first, then one card per dynamic
 * with its callbacks bound to that dynamic.
 */
private fun LazyListScope.dynamicListItems(
    topBanners: List<BannerItem>,
    dynamicPage: List<Dynamic>,
    ctx: Context,
    onViewDetail: (Dynamic) -> Unit,
    imageLoader: ImageLoader,
    showFlirtButton: Boolean,
    showDeleteButton: Boolean,
    onTapMedia: ((String, List<String>) -> Unit)?,
    onFlirt: (SocialUser) -> Unit,
    onDelete: (Dynamic) -> Unit,
    onToggleLike: (Dynamic) -> Unit,
    onRequestCreateComment: (Dynamic) -> Unit,
) {
    // With an empty banner list no banner row is added, so the first card becomes item 0.
    if (topBanners.isNotEmpty()) {
        item {
            VSpacer(16.dp)
            // At 360dp wide the banner is about 360 / 2.5597014 ≈ 141dp tall.
            TheBanner(Modifier.fillMaxWidth().aspectRatio(2.5597014f), topBanners, V2MainTabDynamicsBannerClick(ctx))
        }
    }
    // Tapping anywhere on the row opens the detail; controls inside the card use their own handlers.
    items(dynamicPage) { dynamic ->
        V2DynamicCard(
            Modifier.clickable { onViewDetail(dynamic) }.padding(16.dp),
            dynamic,
            imageLoader,
            showFlirtButton,
            showDeleteButton,
            onFlirt = { dynamic.user_info?.let(onFlirt) },
            onDelete = { onDelete(dynamic) },
            onTapMedia = onTapMedia,
            onRequestCreateComment = { onRequestCreateComment(dynamic) },
            onRequestToggleLike = { onToggleLike(dynamic) },
        )
    }
}

/**
 * Draws one dynamic: a header with avatar, name and chips, the text, an optional media grid, a
 * time and views line, and a like and comment row. All actions go out through its callbacks, and
 * it does not change model itself.
 */
@Composable
fun V2DynamicCard(
    modifier: Modifier = Modifier,
    model: Dynamic,
    imageLoader: ImageLoader,
    showFlirtButton: Boolean = true,
    showDeleteButton: Boolean = false,
    onFlirt: () -> Unit = {},
    onDelete: () -> Unit = {},
    onTapMedia: ((tapped: String, medias: List<String>) -> Unit)? = null,
    onRequestCreateComment: (() -> Unit)? = null,
    onRequestToggleLike: (() -> Unit)? = null,
) {
    val ctx = LocalContext.current
    // The styled text is rebuilt only when model changes. A trailing space is appended to the
    // content.
    val dynamicText = remember(model) { withStyle("${model.content} ").toAnnotatedString() }
    Column(modifier, Arrangement.Top, Alignment.Start) {
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            TouchableOpacity(onClick = {
                UserHomeActivity.forward(ctx, model.user_id)
            }) {
                // When user_info is missing, an empty avatar string is passed.
                Avatar(
                    avatar = model.user_info?.avatar ?: "",
                    size = 44.dp
                )
            }
            HSpacer()
            Column(
                modifier = Modifier
                    .weight(1F)
                    .height(48.dp),
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.Start
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // "???" stands in when the user info or nickname is missing.
                    Text(
                        text = model.user_info?.nickname ?: "???",
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                        color = Color(0xFF1D2129)
                    )
                    HSpacer()
                    model.user_info?.let {
                        // The real-person flag appears only when is_zhenren is exactly 1.
                        if (it.is_zhenren == 1) {
                            MipmapImage(
                                R.mipmap.v2_flag_real,
                            )
                        }
                    }
                }
                // The age, gender and occupation line is skipped when there is no user_info. The
                // occupation text is skipped when it is null or empty.
                model.user_info?.let {
                    Row(
                        Modifier,
                        Arrangement.spacedBy(8.dp),
                        Alignment.CenterVertically
                    ) {
                        AgeGenderChip(user = it)
                        it.zhiye?.let { zhiye ->
                            if (zhiye.isNotEmpty()) {
                                Text(
                                    text = zhiye,
                                    fontSize = 12.sp,
                                    color = Color.Black,
                                )
                            }
                        }
                    }
                }
            }
            if (showFlirtButton) {
                // When user_info is missing, is_dashan falls back to 1.
                ButtonDaShanOrChat(isDaShan = model.user_info?.is_dashan ?: 1, onClick = onFlirt)
            }
            if (showDeleteButton) {
                MipmapImage(
                    R.mipmap.ic_delete_dynamic,
                    onClick = onDelete
                )
            }
        }
        VSpacer()
        // The 52dp start padding is shared by the text, the grid, the time line and the action
        // row, so they all line up in one column.
        Text(
            text = dynamicText,
            modifier = Modifier
                .padding(start = 52.dp)
                .fillMaxWidth()
        )
        model.images_arr?.let { medias ->
            VSpacer()
            // The height cap also gives this vertically scrolling grid a finite maximum height,
            // which it needs while it is nested inside the LazyColumn's item.
            LazyVerticalGrid(
                columns = GridCells.Fixed(3),
                // at most three rows of 96dp
                modifier = Modifier
                    .padding(start = 52.dp)
                    .fillMaxWidth()
                    .heightIn(0.dp, 96.dp * 3),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                items(medias) { u ->
                    Box(Modifier.clickable { onTapMedia?.invoke(u, medias) }, contentAlignment = Alignment.Center) {
                        AsyncImage(
                            model = u,
                            contentDescription = "",
                            imageLoader = imageLoader,
                            modifier = Modifier
                                .fillMaxWidth()
                                .aspectRatio(1f)
                                .clip(RoundedCornerShape(8.dp))
                                .background(Color.LightGray, RoundedCornerShape(8.dp)),
                            contentScale = ContentScale.Crop
                        )
                        // Video items get a play icon on top of the preview
                        if (u.endsWith(".mp4")) MipmapImage(R.mipmap.ic_video_play)
                    }
                }
            }
        }
        VSpacer()
        // Three spaces separate the time text from the view count, for example "<time>   12次浏览".
        Text(
            text = "${model.createtime_text}   ${model.liulan_num}次浏览",
            fontSize = 12.sp,
            color = Color(0x66_00_00_00),
            modifier = Modifier.padding(start = 52.dp),
        )
        VSpacer()
        Row(
            Modifier
                .padding(start = 52.dp)
                .fillMaxWidth(),
            Arrangement.End,
            Alignment.CenterVertically
        ) {
            RSpring()
            // The click lambda is remembered per callback, and a null callback makes the tap do
            // nothing. The icon is the "on" variant only when is_dianzan is 1, and the count shown
            // is dianzan_num as model holds it.
            TouchableOpacity(onClick = remember(onRequestToggleLike) {
                { onRequestToggleLike?.invoke() }
            }) {
                HorizontalCompoundText(
                    icon = if (model.is_dianzan == 1) R.mipmap.ic_like_on else R.mipmap.ic_like,
                    content = {
                        Text(text = model.dianzan_num.toString(), color = Color(0x99000000), fontSize = 14.sp)
                    },
                )
            }
            HSpacer(24.dp)
            // A tap on comment only asks the parent to open the comment sheet; the count shown is
            // pinglun_num from model.
            TouchableOpacity(onClick = remember(onRequestCreateComment) {
                { onRequestCreateComment?.invoke() }
            }) {
                HorizontalCompoundText(
                    icon = R.mipmap.ic_comment,
                    content = {
                        Text(text = model.pinglun_num.toString(), color = Color(0x99000000), fontSize = 14.sp)
                    }
                )
            }
        }
    }
}

@Preview
@Composable
fun PreviewV2MainTabDynamics() {
    // The preview fills the available size.
    V2MainTabDynamics(modifier = Modifier.fillMaxSize())
}
