/*
 * Builds the dynamics tab: a header image, a tab row with a create button, and a two-page
 * horizontal pager whose pages each show a paged, pull-to-refresh list of dynamics for one
 * category. MainTabDynamics owns the pager state and the comment sheet state. Each DynamicList
 * page reports a comment request through a callback that stores the chosen dynamic and opens the
 * sheet. Submitting the sheet closes it, shows the hud and sends the comment on an IO coroutine.
 * Each list loads through its own useDynamics loader and reloads from the first page on pull, or
 * when its modification counter changes to a value above zero.
 */
package com.selvovel.nuanxin.components

import android.net.Uri
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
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
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selvovel.nuanxin.AppState
import com.selvovel.nuanxin.CreateCommentDialog
import com.selvovel.nuanxin.LocalHud
import com.selvovel.nuanxin.MipmapImage
import com.selvovel.nuanxin.PagingList
import com.selvovel.nuanxin.R
import com.selvovel.nuanxin.StatusBarHolder
import com.selvovel.nuanxin.TheBanner
import com.selvovel.nuanxin.TheBottomSheet
import com.selvovel.nuanxin.TheScrollableTabRow
import com.selvovel.nuanxin.TouchableOpacity
import com.selvovel.nuanxin.api.BannerItem
import com.selvovel.nuanxin.api.CreateCommentForm
import com.selvovel.nuanxin.api.Dynamic
import com.selvovel.nuanxin.api.SocialUser
import com.selvovel.nuanxin.base.Coroutines
import com.selvovel.nuanxin.composables.useDynamics
import com.selvovel.nuanxin.rememberPagingState
import com.selvovel.nuanxin.utils.coilImageLoader
import com.selvovel.nuanxin.utils.showHud
import kotlinx.coroutines.launch

/**
 * Screen entry point. onFlirt and onViewDynamicDetail are passed to both pages, while topBanners
 * reaches only the first page.
 */
@OptIn(ExperimentalFoundationApi::class, ExperimentalMaterialApi::class)
@Composable
fun MainTabDynamics(modifier: Modifier = Modifier, onFlirt: (it: SocialUser) -> Unit = {}, onViewDynamicDetail: (dynamic: Dynamic) -> Unit = {}, topBanners: List<BannerItem> = listOf()) {
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()

    // Remembered once. Their count sets the pager's page count, and their order must match the
    // pager branches below: index 0 is "latest" and index 1 is "focusing".
    val tabs = remember {
        arrayOf(
            "\u6700\u65b0",
            "\u5173\u6ce8",
        )
    }
    // The page count is read from tabs, so the pager has two pages.
    val pagerState = rememberPagerState(pageCount = { tabs.size })

    // Remembered without keys, so the lambda keeps the context from the first composition. The hud
    // is shown on the calling thread before the request moves to IO, and
    // createDynamicCommentAndHide is given the context.
    val onCreateComment = remember<(CreateCommentForm) -> Unit>() {
        { form: CreateCommentForm ->
            context.showHud()
            Coroutines.io { createDynamicCommentAndHide(form, context) }
        }
    }

    // The index comes from indexOf on the string list, and the URIs are parsed in the same order,
    // so the index lines up with the parsed list. If media is not in the list, -1 is passed as is.
    val onViewMedias = remember<(String, List<String>) -> Unit>() {
        { media, medias ->
            val index = medias.indexOf(media)
            val ma = medias.map { Uri.parse(it) }
            MediaPreviewActivity.forward(context, index, ma)
        }
    }

    // Together with theDynamicWorkingOn this drives the comment sheet. Both are set in the same
    // callback on either page.
    val commentDialogVisibility = remember {
        mutableStateOf(false)
    }

    // The dynamic whose comment is being written. Nothing here resets it to null, so it keeps the
    // last requested dynamic.
    val theDynamicWorkingOn = remember {
        mutableStateOf<Dynamic?>(null)
    }

    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        // Height follows width at 184/375. For example, a width of 360dp gives 360 × 184 / 375 ≈
        // 176.6dp.
        MipmapImage(
            R.mipmap.bg_list_header1,
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(375f / 184f),
            contentScale = ContentScale.FillWidth
        )

        // Drawn after the header image inside the Box, so the tabs and pager sit on top of it.
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            StatusBarHolder()
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 0.dp, horizontal = 16.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // selectedIndex follows the pager's currentPage, so a swipe also moves the tab
                // highlight. A tap launches scrollToPage, a suspend call, in the remembered scope,
                // which jumps without animation.
                TheScrollableTabRow(
                    modifier = Modifier.weight(1f),
                    tabs = tabs,
                    selectedIndex = pagerState.currentPage,
                    backgroundColor = Color.Transparent,
                    selectedColor = Color(0xffe86bfc),
                    unselectedAlpha = 0.7f,
                    onTabSelected = { coroutineScope.launch { pagerState.scrollToPage(it) } }
                )

                // The icon depends on whether the package name equals that exact literal. Any
                // other package gets the default icon.
                TouchableOpacity(onClick = { CreateDynamicActivity.forward(context) }) {
                    MipmapImage(
                        if (context.packageName == "app.chat.by0311") R.mipmap.ic_create_dynamic_0311 else R.mipmap.ic_dynamic_create
                    )
                }
            }

            HorizontalPager(
                state = pagerState,
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
            ) { index ->
                when (index) {
                    // Only this page receives the modification counter and the banners. Reading
                    // intValue here recomposes the pager when the counter changes, and the new
                    // value then restarts the list's LaunchedEffect.
                    0 -> DynamicList(
                        modifier = Modifier.fillMaxSize(),
                        category = "latest",
                        modifications = AppState.latestDynamicModifications.intValue,
                        onTapMedia = onViewMedias,
                        onFlirt = onFlirt,
                        onViewDetail = onViewDynamicDetail,
                        onRequestCreateComment = {
                            theDynamicWorkingOn.value = it
                            commentDialogVisibility.value = true
                        },
                        topBanners = topBanners
                    )

                    // No counter is passed, so modifications stays at its default of 0 and this
                    // list's LaunchedEffect never reloads. It also shows no banners.
                    1 -> DynamicList(
                        modifier = Modifier.fillMaxSize(),
                        category = "focusing",
                        onTapMedia = onViewMedias,
                        onFlirt = onFlirt,
                        onViewDetail = onViewDynamicDetail,
                        onRequestCreateComment = {
                            theDynamicWorkingOn.value = it
                            commentDialogVisibility.value = true
                        },
                    )
                }
            }
        }
    }

    // The sheet is composed only while the flag is true and a dynamic is set. TheBottomSheet is
    // given the flag state object itself. onSubmit clears the flag before submitting, so the sheet
    // leaves composition, and then builds the form from the dynamic stored when the request was
    // made.
    if (commentDialogVisibility.value) {
        if (theDynamicWorkingOn.value != null) {
            TheBottomSheet(visibility = commentDialogVisibility) {
                CreateCommentDialog(
                    onSubmit = { content ->
                        commentDialogVisibility.value = false
                        onCreateComment(
                            CreateCommentForm(dynamicId = theDynamicWorkingOn.value!!.id, content = content)
                        )
                    }
                )
            }
        }
    }
}

/**
 * Each instance keeps its own scroll state, paging state, image loader and loader for its
 * category, so two lists never share data. showFlirtButton, showDeleteButton and onDelete go
 * straight to every card. onRequestCreateComment arrives at the card's onViewDetail parameter.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun DynamicList(
    modifier: Modifier = Modifier,
    category: String,
    modifications: Int = 0,
    showFlirtButton: Boolean = true,
    showDeleteButton: Boolean = false,
    topBanners: List<BannerItem> = listOf(),
    onTapMedia: ((media: String, medias: List<String>) -> Unit)? = null,
    onFlirt: (it: SocialUser) -> Unit = {},
    onDelete: (dynamic: Dynamic) -> Unit = {},
    onViewDetail: (dynamic: Dynamic) -> Unit = {},
    onRequestCreateComment: (dynamic: Dynamic) -> Unit = {},
) {
    val context = LocalContext.current
    val listState = rememberLazyListState()
    // The paging state wraps the same listState given to the LazyColumn, so PagingList and the
    // list share one scroll position.
    val state = rememberPagingState(
        state = listState
    )
    // One image loader per list, kept across recompositions and shared by all of its cards.
    val imageLoader = remember { context.coilImageLoader() }
    // Supplies the data and refreshing states plus load and loadMore, which every handler below
    // uses.
    val dynamicsLoader = useDynamics(category = category)

    // Pulling down reloads from the first page; the spinner is driven by `dynamicsLoader.refreshing`, not
    // by local state.
    val pullRefreshState = rememberPullRefreshState(dynamicsLoader.refreshing.value, {
        dynamicsLoader.load(true, state)
    })

    // Remembered so every DynamicBox gets the same lambda; the like request runs off the main
    // thread and is handed `dynamicsLoader` to update the loaded list.
    val toggleLike = remember<(Dynamic) -> Unit>() {
        { dynamic: Dynamic ->
            Coroutines.io { toggleLikeDynamic(dynamic, dynamicsLoader) }
        }
    }

    val hud = LocalHud.current
    // hud can be null. In that case show is skipped, but the null hud is still passed to
    // toggleFocusUpdate along with the loader's data state.
    val toggleFocus = remember<(Dynamic) -> Unit>() {
        { dynamic: Dynamic ->
            hud?.show()
            Coroutines.io { toggleFocusUpdate(dynamic, hud, dynamicsLoader.data) }
        }
    }

    // Reload from the first page whenever the modification counter moves.
    LaunchedEffect(modifications) {
        // Zero means no modification yet, so the first composition does not force a reload. For
        // example, the counter moving from 0 to 1 reloads, and moving from 1 to 2 reloads again.
        if (modifications > 0) {
            dynamicsLoader.load(true, state)
        }
    }

    // The Box stacks the list and the refresh indicator. When the loaded list is null or empty,
    // onLoadMore completes the page with zero items instead of asking the loader. Otherwise it
    // passes the page and the PagingList receiver to loadMore.
    Box(modifier = Modifier, contentAlignment = Alignment.TopStart) {
        // Behind a banner the placeholder row is the last item before the first page arrives: that is no end of a page
        PagingList(
            state = state,
            onLoadMore = { page -> if (dynamicsLoader.data.value.result.isNullOrEmpty()) completeLoadMore(page, 0) else dynamicsLoader.loadMore(page, this) },
        ) {
            // The caller's modifier and the pull gesture both go on the LazyColumn, so pulling is
            // detected on the list itself.
            LazyColumn(modifier = modifier.pullRefresh(pullRefreshState), state = listState) {
                // When present, the banner is always the first item, ahead of the placeholder or
                // the cards.
                if (topBanners.isNotEmpty()) {
                    item {
                        // A ratio of 3.43 gives, for example, a height of 100dp at a width of
                        // 343dp. Each tap builds the click handler from the context and calls it
                        // with the tapped banner.
                        TheBanner(Modifier.fillMaxWidth().aspectRatio(3.43f), topBanners) {
                            V3MainTabSocialBannerClick(context)(it)
                        }
                    }
                }

                // A null result and an empty result both show the single text row instead of
                // cards. Reading data.value here recomposes the list whenever the loader replaces
                // its data.
                if (dynamicsLoader.data.value.result.isNullOrEmpty()) {
                    item {
                        Box(modifier = Modifier.fillMaxWidth()) {
                            Text(
                                text = "\u7cfb\u7edf\u503c\u5b88\u6b63\u5728\u505a\u51c6\u5907\u3002\u8bf7\u925c\u5fc3\u7b49\u5f85\uff01",
                                color = Colors.grey_13,
                                fontSize = 14.sp,
                                textAlign = TextAlign.Center,
                                modifier = Modifier
                                    .align(alignment = Alignment.Center)
                                    .padding(vertical = 30.dp)
                                    .fillMaxWidth()
                            )
                        }
                    }
                } else {
                    // One card per loaded dynamic, in the loader's order. This branch runs only
                    // when result is non-empty.
                    itemsIndexed(dynamicsLoader.data.value.result ?: emptyList()) { index, item ->
                        // A tap on the card opens the detail; its comment button opens the comment sheet.
                        Box(Modifier.clickable { onViewDetail(item) }) {
                            // The like and focus handlers passed here are the remembered lambdas,
                            // so every card calls the same instances.
                            DynamicCardItem(
                                dynamic = item,
                                imageLoader = imageLoader,
                                showFlirtButton = showFlirtButton,
                                showDeleteButton = showDeleteButton,
                                onTapMedia = onTapMedia,
                                onFlirt = onFlirt,
                                onDelete = onDelete,
                                onViewDetail = onRequestCreateComment,
                                toggleLikeDynamic = toggleLike,
                                toggleFocus = toggleFocus
                            )
                        }
                    }
                }
            }
        }

        // Drawn after the list so it overlays it at the top centre. It reads the same refreshing
        // flag that drives pullRefreshState.
        PullRefreshIndicator(
            refreshing = dynamicsLoader.refreshing.value,
            state = pullRefreshState,
            modifier = Modifier.align(Alignment.TopCenter),
            contentColor = Color(0xffe86bfc)
        )
    }
}

/**
 * Renders the screen with default arguments only: no banners and no-op callbacks.
 */
@Preview
@Composable
fun PreviewMainTabDynamics() {
    MainTabDynamics(modifier = Modifier.fillMaxSize())
}
