/*
 * Renders a three-tab feed of posts, each post drawn as a card with author header, text, image
 * grid, stats and action buttons. V3MainTabDynamics owns the pager and two list loaders, and hands
 * one loader to each page's V3DynamicList according to the page index. V3DynamicList wraps a
 * LazyColumn in pull-to-refresh and paging, and turns card taps into screen navigation or
 * IO-thread like updates. V3DynamicCard only draws one post and reports taps through its
 * callbacks. Follow and like changes are applied through the loader or its data, so the list
 * recomposes from that state.
 */
package com.selvovel.nuanxin.components

import android.net.Uri
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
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
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.ImageLoader
import coil.compose.AsyncImage
import com.selvovel.nuanxin.HSpacer
import com.selvovel.nuanxin.HorizontalCompoundText
import com.selvovel.nuanxin.LocalHud
import com.selvovel.nuanxin.MipmapImage
import com.selvovel.nuanxin.PagingList
import com.selvovel.nuanxin.R
import com.selvovel.nuanxin.RSpring
import com.selvovel.nuanxin.StatusBarHolder
import com.selvovel.nuanxin.TheBanner
import com.selvovel.nuanxin.TheScrollableTabRow
import com.selvovel.nuanxin.TouchableOpacity
import com.selvovel.nuanxin.VSpacer
import com.selvovel.nuanxin.createDynamicIcon
import com.selvovel.nuanxin.rememberPagingState
import com.selvovel.nuanxin.withStyle
import com.selvovel.nuanxin.api.BannerItem
import com.selvovel.nuanxin.api.Dynamic
import com.selvovel.nuanxin.api.SocialUser
import com.selvovel.nuanxin.base.Coroutines
import com.selvovel.nuanxin.composables.V2AsyncListLoader
import com.selvovel.nuanxin.composables.useDynamics
import com.selvovel.nuanxin.composables.v2UseAsyncListLoader
import com.selvovel.nuanxin.utils.coilImageLoader
import kotlinx.coroutines.launch

/**
 * Stacks a header image, a status-bar spacer, a tab row with a create-post button, and a pager
 * that fills the remaining height; the caller's modifier goes on the outer box only.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun V3MainTabDynamics(
    modifier: Modifier = Modifier,
    showFlirtButton: Boolean = true,
    showDeleteButton: Boolean = false,
    topBanners: List<BannerItem> = emptyList(),

    onFlirt: (SocialUser) -> Unit = {},
    onDelete: (Dynamic) -> Unit = {},
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // The array is remembered once, so its size fixes the pager's page count at three, and its
    // order must match the page index check further down.
    val tabs = remember { arrayOf("推荐", "关注", "同城") }

    val pagerState = rememberPagerState { tabs.size }

    // Both loaders live here rather than inside the pager. Every page that picks the same loader
    // therefore shares one instance, and swiping between pages does not create new loaders.
    val loaderRecommend = useDynamics("latest")
    val loaderFocusing = useDynamics("focusing")
    val hud = LocalHud.current

    // Keyed on topBanners, so every page gets the same lambda until the list changes. The lambda
    // is never null, so each page's list always gets a first item, which draws nothing when the
    // list is empty.
    val bannerRender = remember(topBanners) {
        @Composable {
            if (topBanners.isNotEmpty()) {
                TheBanner(
                    Modifier.fillMaxWidth().aspectRatio(3.43f),
                    topBanners,
                ) { V3MainTabSocialBannerClick(context)(it) }
            }
        }
    }

    // The header image is drawn first, so the column composed after it is painted on top of it.
    Box(modifier, contentAlignment = Alignment.TopStart) {
        // Header background drawn behind the tab bar
        AsyncImage(
            model = "android.resource://${context.packageName}/mipmap/bg_list_header_1",
            contentDescription = "",
            modifier = Modifier.fillMaxWidth().aspectRatio(1.059322f),
            contentScale = ContentScale.FillWidth,
        )
        Column(Modifier.fillMaxSize()) {
            StatusBarHolder()

            Row(
                Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 0.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Swiping the pager updates the highlighted tab through currentPage. A tab tap
                // animates the pager from the remembered coroutine scope, because
                // animateScrollToPage is a suspend call.
                TheScrollableTabRow(
                    Modifier.weight(1f),
                    tabs = tabs,
                    tabSpacing = 24.dp,
                    backgroundColor = Color.Transparent,
                    selectedColor = Color(0xFFE86BFC),
                    unselectedAlpha = 0.7f,
                    selectedIndex = pagerState.currentPage,
                    onTabSelected = { scope.launch { pagerState.animateScrollToPage(it) } },
                )
                // The create-post button sits outside the weighted tab row, so it keeps its own
                // width at the row's end.
                TouchableOpacity(
                    onClick = { CreateDynamicActivity.forward(context) },
                ) {
                    MipmapImage(createDynamicIcon(context))
                }
            }

            HorizontalPager(
                state = pagerState,
                modifier = Modifier.fillMaxWidth().weight(1f),
            ) { page ->
                // 关注 shows the followed users' feed; the other tabs show the "latest" feed. Each
                // page's list fills the page; the caller's modifier stays on the outer box only.
                // A follow flips the author's posts in this page's list.
                val loader = if (page == 1) loaderFocusing else loaderRecommend
                // The hud is shown on the calling thread before the IO work starts. The page's own
                // loader data is passed along, so the follow update edits the list the tapped card
                // came from.
                V3DynamicList(
                    modifier = Modifier.fillMaxSize(),
                    loader = loader,
                    showFlirtButton = showFlirtButton,
                    showDeleteButton = showDeleteButton,
                    onFlirt = onFlirt,
                    onToggleFocus = { hud.show(); Coroutines.io { toggleFocusUpdate(it, hud, loader.data) } },
                    onDelete = onDelete,
                    banner = bannerRender,
                )
            }
        }
    }
}

/**
 * The caller's modifier is applied to the LazyColumn, not the outer box, so it sizes the scrolling
 * list while the refresh indicator is placed relative to the box.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun V3DynamicList(
    modifier: Modifier = Modifier,
    loader: V2AsyncListLoader<Dynamic>,
    showFlirtButton: Boolean = true,
    showDeleteButton: Boolean = false,

    onFlirt: (SocialUser) -> Unit = {},
    onToggleFocus: (Dynamic) -> Unit = {},
    onDelete: (Dynamic) -> Unit = {},

    banner: (@Composable () -> Unit)? = null,
) {
    val context = LocalContext.current
    val listState = rememberLazyListState()
    // The paging state is built on the list's scroll state, which lets PagingList observe how far
    // the list has scrolled.
    val pagingState = rememberPagingState(state = listState)

    // One image loader is created per list and shared by every card and grid cell in it.
    val imageLoader = remember { context.coilImageLoader() }

    // The refreshing flag is read from the loader's state during composition, so the indicator
    // follows it. A pull calls load with the paging state.
    val pullRefreshState = rememberPullRefreshState(
        loader.refreshing.value,
        { loader.load(pagingState = pagingState) },
    )

    // The start index comes from indexOf, so duplicate URLs open at the first match. For example,
    // tapping the third image of [a, b, a] starts the preview at index 0.
    val viewMedias: (String, List<String>) -> Unit = remember {
        { current, images ->
            MediaPreviewActivity.forward(
                context,
                images.indexOf(current),
                images.map { Uri.parse(it) },
            )
        }
    }

    val viewDetail: (Dynamic) -> Unit = remember {
        { dynamic ->
            DynamicDetailActivity.forward(context, dynamic.id)
        }
    }

    // The like toggle runs on the IO dispatcher and receives the whole loader, so the change is
    // made on the loader rather than on the card.
    val toggleLikeDynamic: (Dynamic) -> Unit = remember {
        { dynamic ->
            Coroutines.io { toggleLikeDynamic(dynamic, loader) }
        }
    }

    Box(Modifier) {
        // PagingList asks for more items through onLoadMore, which forwards the index and the
        // lambda's receiver to loader.loadMore.
        PagingList(pagingState, onLoadMore = { i -> loader.loadMore(i, this) }) {
            LazyColumn(
                modifier = modifier.pullRefresh(pullRefreshState),
                state = listState,
            ) {
                // The banner, when given, is always the first list item, ahead of every post.
                banner?.let { item { it() } }
                // A null result is treated as an empty list, so only the banner item is shown.
                // Tapping anywhere on a card, or on its comment button, opens the post's detail
                // screen.
                items(loader.data.value.result ?: emptyList()) { dynamic ->
                    V3DynamicCard(
                        modifier = Modifier.clickable { viewDetail(dynamic) },
                        model = dynamic,
                        imageLoader = imageLoader,

                        showFlirtButton = showFlirtButton,
                        showDeleteButton = showDeleteButton,

                        onFlirt = { dynamic.user_info?.let(onFlirt) },
                        onToggleFocus = { onToggleFocus(dynamic) },
                        onDelete = { onDelete(dynamic) },

                        onTapMedia = viewMedias,
                        onRequestCreateComment = { viewDetail(dynamic) },
                        onRequestToggleLike = { toggleLikeDynamic(dynamic) },
                    )
                }
            }
        }

        // The indicator is composed after the list, so it is drawn above it at the top centre of
        // the box.
        PullRefreshIndicator(
            loader.refreshing.value,
            pullRefreshState,
            Modifier.align(Alignment.TopCenter),
            contentColor = Color(0xFFE86BFC),
        )
    }
}

/**
 * Draws one post from its model alone; every interaction is passed out through a callback.
 * V3DynamicList does not pass showFocusButton, so cards in that list always show the follow
 * button.
 */
@Composable
internal fun V3DynamicCard(
    modifier: Modifier = Modifier,
    model: Dynamic,
    imageLoader: ImageLoader,
    showFocusButton: Boolean = true,
    showFlirtButton: Boolean = true,
    showDeleteButton: Boolean = false,

    onFlirt: () -> Unit = {},
    onToggleFocus: () -> Unit = {},
    onDelete: () -> Unit = {},

    onTapMedia: ((String, List<String>) -> Unit)? = null,
    onRequestCreateComment: (() -> Unit)? = null,
    onRequestToggleLike: (() -> Unit)? = null,
) {
    val context = LocalContext.current

    // The styled text is rebuilt only when the model changes, with a trailing space appended to
    // the content before styling.
    val string = remember(model) {
        withStyle(model.content + " ").toAnnotatedString()
    }

    Column(modifier) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The avatar opens the author's home by user_id even when user_info is null; the
            // avatar URL then falls back to an empty string.
            TouchableOpacity(
                onClick = { UserHomeActivity.forward(context, model.user_id) },
            ) {
                Avatar(
                    avatar = model.user_info?.avatar ?: "",
                    size = 44.dp,
                )
            }

            HSpacer()

            // A fixed 48dp height with SpaceBetween pins the name row to the top and the chip row
            // to the bottom, next to the 44dp avatar.
            Column(
                modifier = Modifier.weight(1f).height(48.dp),
                verticalArrangement = Arrangement.SpaceBetween,
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        text = model.user_info?.nickname ?: "???",
                        color = Color(0xFF1D2129),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                    )
                    // With null user_info the comparison is null == 1, which is false, so no flag
                    // is shown.
                    if (model.user_info?.is_zhenren == 1) {
                        HSpacer()
                        MipmapImage(R.mipmap.v2_flag_real)
                    }
                    // The VIP flag and its spacer appear only when level is non-null.
                    model.user_info?.apply {
                        if (level != null) {
                            HSpacer()
                            VipFlag(level)
                        }
                    }
                }
                model.user_info?.let { user ->
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                        AgeGenderChip(user = user)
                        // Blank or missing zhiye values are dropped, so the row then holds just
                        // the age and gender chip.
                        user.zhiye?.takeIf { it.isNotEmpty() }?.let {
                            Text(
                                text = it,
                                color = Color.Black,
                                fontSize = 12.sp,
                            )
                        }
                    }
                }
            }

            // The button shows its focused label when is_guanzhu is 1; any other value shows the
            // plain label.
            if (showFocusButton) {
                ButtonFocus(
                    Modifier.widthIn(min = 56.dp),
                    model.is_guanzhu == 1,
                    onToggleFocus,
                )
            }
            if (showDeleteButton) {
                MipmapImage(R.mipmap.ic_delete_dynamic, onClick = onDelete)
            }
        }

        VSpacer()

        // The content text and every row below it use the same 52dp start indent, so the body
        // lines up to the right of the avatar.
        Text(
            text = string,
            modifier = Modifier.padding(start = 52.dp).fillMaxWidth(),
        )

        model.images_arr?.let { images ->
            VSpacer()
            // A lazy grid nested in a LazyColumn needs a bounded height. The max of 96dp × 3 =
            // 288dp gives that bound, so with three columns, seven images make three rows within
            // the cap.
            LazyVerticalGrid(
                columns = GridCells.Fixed(3),
                modifier = Modifier.padding(start = 52.dp).fillMaxWidth().heightIn(min = 0.dp, max = 96.dp * 3),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // Each tap passes both the tapped URL and the whole image list, which the list
                // uses to compute the preview's start index.
                items(images) { image ->
                    AsyncImage(
                        model = image,
                        contentDescription = null,
                        imageLoader = imageLoader,
                        contentScale = ContentScale.Crop,
                        modifier = Modifier
                            .aspectRatio(1f)
                            .clickable { onTapMedia?.invoke(image, images) },
                    )
                }
            }
        }

        VSpacer()

        // The creation time and the view count share one line, separated by spaces inside the
        // string.
        Text(
            text = "${model.createtime_text}   浏览${model.liulan_num}次",
            modifier = Modifier.padding(start = 52.dp),
            color = Color(0x66000000),
            fontSize = 12.sp,
        )

        VSpacer()

        Row(
            modifier = Modifier.padding(start = 52.dp).fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            TouchableOpacity(
                onClick = { onRequestToggleLike?.invoke() },
            ) {
                // The icon switches on is_dianzan == 1. The count comes straight from dianzan_num,
                // so the card changes only when the loader supplies an updated model.
                HorizontalCompoundText(
                    icon = if (model.is_dianzan == 1) R.mipmap.ic_like_on else R.mipmap.ic_like,
                ) {
                    Text(text = "${model.dianzan_num}")
                }
            }

            HSpacer(24.dp)

            TouchableOpacity(
                onClick = { onRequestCreateComment?.invoke() },
            ) {
                HorizontalCompoundText(
                    icon = R.mipmap.ic_comment,
                ) {
                    Text(text = "${model.pinglun_num}")
                }
            }

            RSpring()

            if (showFlirtButton) {
                // When user_info is null, isDaShan falls back to 1.
                ButtonDaShanOrChat(
                    isDaShan = model.user_info?.is_dashan ?: 1,
                    onClick = onFlirt,
                )
            }
        }
    }
}

// region button

@Composable
@Preview(backgroundColor = 0xf5ffffff)
fun ButtonFocus(
    modifier: Modifier = Modifier,
    focused: Boolean = false,
    onClick: () -> Unit = {},
) {
    // The border is applied before the padding, so the padding lies inside the rounded border.
    TouchableOpacity(
        modifier =
        modifier
            .border(1.dp, Color(0xFFE86BFC), RoundedCornerShape(5.dp))
            .padding(horizontal = 12.dp, vertical = 4.dp),
        contentAlignment = Alignment.Center,
        onClick = onClick,
    ) {
        Text(
            text = if (focused) "取消关注" else "关注",
            color = Color(0xFFE86BFC),
            fontSize = 10.sp,
        )
    }
}

// endregion

@Preview
@Composable
private fun PreviewV3DynamicList() {
    // The preview loader always succeeds with an empty list and no banner is passed, so the
    // preview shows an empty list.
    V3DynamicList(
        loader = v2UseAsyncListLoader(Unit, "dynamics.preview") { Result.success(emptyList<Dynamic>()) },
        modifier = Modifier.fillMaxSize().background(Color.White),
    )
}
