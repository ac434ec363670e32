package com.selvovel.nuanxin.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selvovel.nuanxin.AsyncImage
import com.selvovel.nuanxin.MipmapImage
import com.selvovel.nuanxin.PagingList
import com.selvovel.nuanxin.PagingState
import com.selvovel.nuanxin.R
import com.selvovel.nuanxin.VSpacer
import com.selvovel.nuanxin.api.Visitor
import com.selvovel.nuanxin.rememberPagingState

@Composable
internal fun UserVisitors(
    modifier: Modifier = Modifier,
    model: List<Visitor>,
    onViewUserVisitors: () -> Unit,
    onLoadMore: (PagingState<LazyListState>, Int) -> Unit,
) {
    // The same LazyListState goes to both rememberPagingState and the LazyRow below, so the paging
    // state follows the scroll of the row that is actually shown. Creating a second state for
    // either one would separate them.
    val state = rememberLazyListState()
    val loadMoreState = rememberPagingState(state = state)
    Column(
        modifier = modifier
            .background(
                color = Color.White,
                shape = RoundedCornerShape(8.dp)
            )
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The whole header width is clickable, so a tap on the title, the gap or the arrow all
        // call onViewUserVisitors.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(
                    onClick = { onViewUserVisitors() }
                ),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Text(
                text = "谁看过TA",
                color = Color(color = 0xFF1D2129),
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold
            )
            MipmapImage(imageRes = R.mipmap.ic_arrow_right)
        }
        VSpacer()

        // PagingList gets the paging state and onLoadMore. The row it wraps has no load-more logic
        // of its own.
        PagingList(loadMoreState, onLoadMore) {
            // The fixed 48dp height, with each tile at fillMaxHeight and 48dp wide, gives square
            // 48x48 tiles spaced 8dp apart. An empty model still takes up the 48dp.
            LazyRow(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp),
                state = state,
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
                content = {
                    items(model) { item ->
                        Column(
                            modifier = Modifier
                                .fillMaxHeight()
                                .width(48.dp)
                                .clip(RoundedCornerShape(8.dp))
                                .background(color = Color(color = 0xFFF8F8F8)),
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally,
                        ) {
                            // A 32dp circular avatar centred in the 48dp tile leaves an 8dp margin
                            // on each side.
                            AsyncImage(
                                imageUrl = item.to_user_info?.avatar,
                                defaultRes = R.mipmap.ic_default_avatar,
                                modifier = Modifier
                                    .clip(CircleShape)
                                    .width(32.dp)
                                    .height(32.dp),
                                contentScale = ContentScale.Crop
                            )
                        }
                    }
                }
            )
        }
    }
}
