/*
 * Shows a scrollable, paged list of social users, each drawn as a white rounded card with an
 * avatar, a nickname, an optional level flag, a fixed icon and a score line.
 * IntimacyRankActivityBody creates one LazyListState and passes it both to rememberPagingState and
 * to the LazyColumn inside PagingList, so the paging wrapper reads the same scroll position the
 * list uses. Load requests go out through onLoadMore. RenderSocialUser draws one card per entry of
 * model.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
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

import coil.compose.AsyncImage

import com.selvovel.nuanxin.HSpacer
import com.selvovel.nuanxin.MipmapImage
import com.selvovel.nuanxin.PagingList
import com.selvovel.nuanxin.PagingState
import com.selvovel.nuanxin.R
import com.selvovel.nuanxin.VSpacer
import com.selvovel.nuanxin.api.SocialUser
import com.selvovel.nuanxin.rememberPagingState
import com.selvovel.nuanxin.utils.ensure

@Composable
fun IntimacyRankActivityBody(
    modifier: Modifier = Modifier,
    model: List<SocialUser>,
    onLoadMore: (PagingState<LazyListState>, Int) -> Unit,
) {
    // This single state object must reach both rememberPagingState and LazyColumn; if the column
    // built its own state, the paging wrapper would be tracking a list that never scrolls.
    val listState = rememberLazyListState()
    val pagingState = rememberPagingState(state = listState)
    PagingList(
        state = pagingState,
        onLoadMore = onLoadMore
    ) {
        LazyColumn(
            modifier = modifier,
            state = listState,
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // Rows are built by count and index with no keys, so items are identified by position;
            // when the caller supplies a longer model, recomposition adds the extra rows.
            items(model.size) {
                val item = model[it]
                RenderSocialUser(
                    modifier = Modifier.fillMaxWidth(),
                    item
                )
            }
        }
    }
}

@Composable
private fun RenderSocialUser(
    modifier: Modifier = Modifier,
    user: SocialUser,
) {
    Row(
        modifier = modifier.background(Color.White, shape = RoundedCornerShape(8.dp)).padding(16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The 48dp box is clipped with RoundedCornerShape(50), meaning corners at 50 percent of
        // the size, which makes a circle; the light grey fill sits behind the image and shows
        // wherever the image paints nothing.
        AsyncImage(
            model = ensure(user.avatar, ""),
            contentDescription = "",
            modifier = Modifier
                .size(48.dp)
                .clip(RoundedCornerShape(50))
                .background(Color.LightGray, shape = RoundedCornerShape(50)),
            contentScale = ContentScale.Crop
        )
        HSpacer()
        // weight(1f) gives this column all the width left after the avatar and spacer, so long
        // text stays inside the card.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A null nickname is shown as "???" instead of leaving the row empty.
                Text(
                    text = user.nickname ?: "???",
                    color = Color(0xE6000000),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                )
                // The level flag is drawn only when level info is present, so the row simply
                // shortens for users without it.
                user.user_caifu_level_info?.let {
                    LevelFlag(icon = it.shenfen_icon_image)
                }
                // This icon does not depend on any field of user, so every card shows it.
                MipmapImage(id = R.mipmap.flag_real_name
                )
            }
            VSpacer()
            Text(
                text = "亲密度: ${user.fufei_score}",
                color = Color(0x66000000),
                fontSize = 10.sp,
            )
        }
    }
}
