/*
 * Shows a pull-to-refresh, paged two-column grid of SocialUser cards fed by a V2AsyncListLoader.
 * The public V3IdolList holds the grid, paging and pull-refresh state and passes the loader's
 * current result to a private overload that lays out the grid. Each cell is a V3IdolCard, which
 * stacks a cropped avatar with two overlay rows: status and location at the top, and name, price
 * and a call button at the bottom. The small label composables each pair an icon with 10sp white
 * text through HorizontalCompoundText.
 */
package com.selvovel.nuanxin.components

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.PullRefreshState
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.selvovel.nuanxin.HorizontalCompoundText
import com.selvovel.nuanxin.MipmapImage
import com.selvovel.nuanxin.PagingGrid
import com.selvovel.nuanxin.PagingState
import com.selvovel.nuanxin.R
import com.selvovel.nuanxin.api.SocialUser
import com.selvovel.nuanxin.composables.V2AsyncListLoader
import com.selvovel.nuanxin.rememberPagingState
import kotlin.math.roundToInt

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun V3IdolList(
    modifier: Modifier = Modifier,
    loader: V2AsyncListLoader<SocialUser>,
    onUserClicked: (SocialUser) -> Unit = { user: SocialUser -> },
    onMakeVideoCall: (SocialUser) -> Unit = {},
    banner: (@Composable () -> Unit)? = null
) {
    // The grid state is created here and shared by the paging state and the inner grid, so paging
    // can follow the same scroll position that the grid draws.
    val gridState = rememberLazyGridState()
    val pagingState = rememberPagingState(1, gridState)
    // The indicator's refreshing flag comes from loader.refreshing, and a pull calls loader.load
    // with the paging state so a reload can reset paging as well as fetch data.
    val pullRefreshState = rememberPullRefreshState(
        loader.refreshing.value,
        { loader.load(pagingState = pagingState) },
    )
    Box(modifier) {
        // Load-more requests arrive as an index and go straight to loader.loadMore together with
        // the lambda's receiver.
        PagingGrid(
            pagingState = pagingState,
            onLoadMore = { i -> loader.loadMore(i, this) }) {
            // A null result becomes an empty list, so the grid shows only the banner row until
            // data arrives.
            V3IdolList(
                modifier = Modifier
                    .fillMaxSize()
                    .pullRefresh(pullRefreshState),
                loader.data.value.result ?: listOf(),
                gridState,
                onUserClicked,
                onMakeVideoCall,
                banner,
            )
        }
        // The indicator is placed after the grid inside the Box, so it draws on top of the cards
        // at the top centre.
        PullRefreshIndicator(
            loader.refreshing.value,
            pullRefreshState,
            Modifier.align(Alignment.TopCenter),
            contentColor = Color(0xFFE86BFC),
        )
    }
}

@Composable
private fun V3IdolList(
    modifier: Modifier = Modifier,
    list: List<SocialUser>,
    state: LazyGridState,
    onUserClicked: (SocialUser) -> Unit = {},
    onMakeVideoCall: (SocialUser) -> Unit = {},
    banner: (@Composable () -> Unit)? = null,
) {
    // The grid has two fixed columns with 8dp gaps, and it is scrolled by the caller's state.
    LazyVerticalGrid(
        GridCells.Fixed(2),
        modifier,
        state = state,
        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // The banner slot is always added and spans both columns, so list[i] sits at grid index i
        // + 1 and the cards begin on the second row.
        item(span = { GridItemSpan(maxLineSpan) }, content = { banner?.invoke() })
        items(
            list.size,
            itemContent = { index ->
                val item = list[index]
                V3IdolCard(
                    modifier = Modifier.noRippleClickable { onUserClicked(item) },
                    user = item,
                    onMakeVideoCall = { onMakeVideoCall(item) }
                )
            })
    }
}

@Composable
fun V3IdolCard(
    modifier: Modifier = Modifier,
    user: SocialUser,
    onMakeVideoCall: () -> Unit = {}
) {
    Box(modifier) {
        // The width/height ratio of 0.8186275 makes a card 160dp wide about 195dp tall. The dark
        // background with the same 16dp corners fills the space while the image loads or when the
        // avatar is empty.
        AsyncImage(
            model = user.avatar,
            contentDescription = "",
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(0.8186275f)
                .background(Color.DarkGray, RoundedCornerShape(16.dp))
                .clip(RoundedCornerShape(16.dp)),
            contentScale = ContentScale.Crop,
        )
        Row(
            Modifier
                .padding(10.dp)
                .align(Alignment.TopCenter)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // The label shows busy only when is_kongxian is exactly 0; any other value shows the
            // free state.
            BusyStatusLabel(busy = user.is_kongxian == 0)
            LocationLabel(user.suozaidi_city ?: "")
        }
        Row(
            Modifier
                .padding(10.dp)
                .align(Alignment.BottomCenter)
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(2.dp)
            ) {
                // A null nickname is shown as "???" and a null suozaidi_city as an empty label, so
                // the overlay layout stays the same either way.
                Text(
                    text = user.nickname ?: "???",
                    fontSize = 13.sp,
                    color = Color.White,
                    fontWeight = FontWeight.Medium
                )
                PriceLabel(price = user.shipin_price)
            }
            // The call icon is the only part of the card that calls onMakeVideoCall; taps
            // elsewhere go to the card's own click modifier.
            MipmapImage(
                R.mipmap.v3_ic_video_call,
                onClick = onMakeVideoCall,
            )
        }
    }
}

@Composable
fun BusyStatusLabel(
    modifier: Modifier = Modifier,
    busy: Boolean = false
) {
    // The icon and the text are both picked from the same busy flag, so they can't disagree.
    HorizontalCompoundText(
        icon = if (busy) {
            R.mipmap.v3_ic_user_status_busy
        } else {
            R.mipmap.v3_ic_user_status_free
        },
        modifier = modifier
            .background(Color(0x40_00_00_00), shape = RoundedCornerShape(50))
            .padding(horizontal = 6.dp, vertical = 2.dp)
    ) {
        Text(
            text = if (busy) "忙碌" else "空闲",
            fontSize = 10.sp,
            lineHeight = 10.sp,
            color = Color.White
        )
    }
}

@Composable
private fun LocationLabel(s: String) {
    HorizontalCompoundText(icon = R.mipmap.v3_ic_location_flag_mini) {
        Text(
            text = s,
            fontSize = 10.sp,
            lineHeight = 10.sp,
            color = Color.White,
        )
    }
}

/**
 * The price is rounded before display, so 12.4 shows as 12 and 2.5 as 3. A NaN price makes
 * roundToInt throw.
 */
@Composable
private fun PriceLabel(
    modifier: Modifier = Modifier,
    price: Float,
) {
    HorizontalCompoundText(
        icon = R.mipmap.v3_ic_coin_mini,
        modifier = modifier
            .background(Color(0xFFCAD417), RoundedCornerShape(50))
            .padding(horizontal = 6.dp, vertical = 1.dp),
    ) {
        Text(
            text = price.roundToInt().toString(),
            fontSize = 10.sp,
            lineHeight = 10.sp,
            color = Color.White
        )
    }
}

@Preview
@Composable
private fun PreviewV3SocialUserGrid() {
    val modifier = Modifier
        .fillMaxSize()
        .background(Color.White)
    val state = rememberLazyGridState()
    // is_kongxian alternates with it % 2, so items 1, 3, 5… preview as free and 2, 4, 6… as busy.
    // The empty avatar shows the dark placeholder background.
    V3IdolList(modifier, (1..10).map { it ->
        SocialUser(
            id = 0,
            nickname = "羊羊羊",
            avatar = "",
            is_kongxian = it % 2,
            suozaidi_city = "杭州市"
        )
    }, state)
}
