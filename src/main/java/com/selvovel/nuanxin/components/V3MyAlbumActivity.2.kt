/*
 * Shows a two-tab album screen: a tab row above a horizontal pager whose two pages are
 * three-column thumbnail grids of the user's videos and images. Both lists come from
 * useAsyncListLoader, and each page falls back to an empty list while no result is present. A tab
 * tap scrolls the pager, and each change of the pager's current page is reported through
 * onTabChanged with its index and label. Every grid cell is a square, cropped, rounded thumbnail,
 * video cells add a centered play badge, and taps go to a preview action built from
 * UserMediaForwarder.
 */
package com.selvovel.nuanxin.components

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.selvovel.nuanxin.MipmapImage
import com.selvovel.nuanxin.R
import com.selvovel.nuanxin.TheTabRow
import com.selvovel.nuanxin.TouchableOpacity
import com.selvovel.nuanxin.api.userImages
import com.selvovel.nuanxin.api.userVideos
import com.selvovel.nuanxin.composables.useAsyncListLoader
import kotlinx.coroutines.launch

@Composable
fun V3MyAlbumActivityBody(
    modifier: Modifier = Modifier,
    type: Int = 0,
    onTabChanged: (Int, String) -> Unit = { _, _ -> }
) {
    val mediaTabs = remember { arrayOf(0 to "我的视频", 1 to "我的相册") }
    // Turns the requested type into a page position by matching the first element of each pair;
    // only 0 and 1 match, so type 1 opens on the album page.
    val pagerCurrentIndex = mediaTabs.indexOfFirst { it.first == type }
    // The page count lambda returns mediaTabs.size, so the pager always has exactly two pages.
    val albumPagerState = rememberPagerState(initialPage = pagerCurrentIndex) { mediaTabs.size }
    val coroutineScope = rememberCoroutineScope()
    val context = LocalContext.current
    // Both loaders are created here, outside the pager, so each page reads the same loader state
    // instead of building one per page composition.
    val videoModel = useAsyncListLoader(null) { userVideos() }
    val imageModel = useAsyncListLoader(null) { userImages() }

    // Keyed on currentPage, so this runs once for the initial page and again after every page
    // change, whether the change came from a swipe or a tab tap.
    LaunchedEffect(albumPagerState.currentPage) {
        onTabChanged(albumPagerState.currentPage, mediaTabs[albumPagerState.currentPage].second)
    }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        TheTabRow(
            Modifier.fillMaxWidth(),
            mediaTabs.map { it.second }.toTypedArray(),
            backgroundColor = Color.Transparent,
            selectedColor = Color(0xffe86bfc),
            unselectedColor = Color.Black,
            selectedIndex = albumPagerState.currentPage,
            onTabChanged = {
                coroutineScope.launch {
                    // scrollToPage is a suspend call, so it runs in the composition-scoped
                    // coroutine scope, and it jumps to the page without animating.
                    albumPagerState.scrollToPage(it)
                }
            },
            indicatorWidthFactor = 0.1f,
        )

        // weight(1f) gives the pager all of the column's height left below the tab row.
        HorizontalPager(
            state = albumPagerState,
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
        ) {
            // Pages are chosen by label text, so changing a label in mediaTabs without changing it
            // here leaves that page blank.
            when (mediaTabs[it].second) {
                "我的视频" -> {
                    // Passing true adds the play badge, and each video cell's thumbnail comes from
                    // its cover image field.
                    V3MediaGrids(
                        Modifier.fillMaxSize(),
                        videoModel.data.value.result ?: listOf(),
                        true,
                        onPreview = UserMediaForwarder(context),
                        imageExtractor = { item ->
                            Uri.parse(item.shipin_fengmian_image)
                        }
                    )
                }

                "我的相册" -> {
                    V3MediaGrids(
                        Modifier.fillMaxSize(),
                        imageModel.data.value.result ?: listOf(),
                        false,
                        onPreview = UserMediaForwarder(context),
                        imageExtractor = { item ->
                            Uri.parse(item.image)
                        }
                    )
                }
            }
        }
    }
}

/**
 * Generic over the item type so the video and image lists share one grid, with imageExtractor
 * choosing the URI to show for each item.
 */
@Composable
private fun <T : Any> V3MediaGrids(
    modifier: Modifier = Modifier,
    model: List<T>,
    isVideo: Boolean = false,
    onPreview: (Int, List<Any>) -> Unit,
    imageExtractor: (T) -> Uri,
) {
    LazyVerticalGrid(
        columns = GridCells.Fixed(3),
        modifier = modifier,
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // A tap previews the whole list from the tapped cell on.
        items(model.size) { index ->
            RenderMedia(
                Modifier.fillMaxWidth(), model[index], isVideo = isVideo,
                onClick = V3UserAlbumPreviewAction(onPreview, index, model),
                imageExtractor = imageExtractor
            )
        }
    }
}

@Composable
private fun <T> RenderMedia(
    modifier: Modifier = Modifier,
    model: T,
    isVideo: Boolean = false,
    onClick: () -> Unit,
    imageExtractor: (T) -> Uri,
) {
    // aspectRatio(1f) makes each cell as tall as its grid column is wide.
    TouchableOpacity(
        modifier.aspectRatio(1f),
        Alignment.Center,
        onClick
    ) {
        AsyncImage(
            model = imageExtractor(model),
            contentDescription = "",
            modifier = Modifier
                .fillMaxSize()
                .clip(RoundedCornerShape(8.dp)),
            contentScale = ContentScale.Crop
        )

        // The badge sits in a full-size Box drawn after the thumbnail, so it is centered on top of
        // it.
        if (isVideo) {
            Box(
                Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center,
            ) {
                // RoundedCornerShape(50) sets each corner to 50 percent, so the translucent black
                // backdrop is fully round behind the icon.
                MipmapImage(
                    R.mipmap.v3_ic_video_play_flag,
                    Modifier.background(
                        Color(0x99000000),
                        RoundedCornerShape(50)
                    )
                )
            }
        }
    }
}
