/*
 * Shows TV news records as a scrolling, pageable list of rows, and opens the poster's home page
 * when a row is tapped. The records passed in go to a LazyColumn, which draws one card per record.
 * The LazyColumn and the paging state share one list state, so PagingList works from the list's
 * actual scroll position when it calls onLoadMore. For two package names, the tap first checks the
 * stored login level and may send the user to a member page instead.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.hjq.toast.Toaster
import com.selvovel.nuanxin.PagingList
import com.selvovel.nuanxin.PagingState
import com.selvovel.nuanxin.TouchableOpacity
import com.selvovel.nuanxin.rememberPagingState
import com.selvovel.nuanxin.useMemo
import com.selvovel.nuanxin.api.LoginInfo
import com.selvovel.nuanxin.api.TVNewsRecord
import com.selvovel.nuanxin.web.WebActivity

@Composable
fun TVNewsActivityBody(
    modifier: Modifier = Modifier,
    model: List<TVNewsRecord>,
    onLoadMore: (PagingState<LazyListState>, Int) -> Unit = { _, _ -> },
) {
    val ctx = LocalContext.current
    // The same state object goes to rememberPagingState and to the LazyColumn below, so paging and
    // scrolling refer to one position.
    val listState = rememberLazyListState()
    val pagingState = rememberPagingState(state = listState)
    // remember has no keys, so this function is built once and keeps the ctx from the first
    // composition for its whole lifetime.
    val viewUser = remember {
        fun(data: TVNewsRecord) {
            // In these builds only super VIP members may open a user's home page
            if (ctx.packageName == "app.chat.v3" || ctx.packageName == "app.chat.by0311") {
                // If basicInfo is null, the level check below fails the same way as any level
                // other than 2, so the user is redirected.
                val basicInfo = useMemo(context = ctx, cls = LoginInfo::class.java)
                if (basicInfo?.level != 2) {
                    Toaster.show("请先升级到超级VIP")
                    WebActivity.start(
                        ctx,
                        "https://vip.example/h5/#/pages/vipcenter/vipcenter",
                        "会员中心"
                    )
                    // Returning here skips the forward call, so a user who fails the level check
                    // never reaches the home page.
                    return
                }
            }
            UserHomeActivity.forward(ctx, data.user_id)
        }
    }
    PagingList(state = pagingState, onLoadMore = onLoadMore) {
        LazyColumn(
            modifier = modifier.background(Color(0xFFF7F8FA)),
            state = listState,
            contentPadding = PaddingValues(16.dp, 16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Each record becomes one row, and the whole card is the tap target passed to
            // viewUser.
            items(model) { value ->
                TouchableOpacity(onClick = { viewUser(value) }) {
                    RenderTvNews(
                        Modifier.fillMaxWidth(),
                        value,
                    )
                }
            }
            // The trailing Box has no content, so it adds 12dp + 12dp = 24dp of blank space after
            // the last card, plus the 8dp item spacing before it.
            item {
                Box(
                    Modifier
                        .fillMaxWidth()
                        .padding(vertical = 12.dp)
                )
            }
        }
    }
}

@Composable
internal fun RenderTvNews(modifier: Modifier = Modifier, record: TVNewsRecord) {
    Row(
        modifier = modifier
            .background(
                color = Color.White,
                shape = RoundedCornerShape(8.dp)
            )
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Avatar(avatar = record.avatar, size = 48.dp)
        // weight(1f, fill = false) gives the text the width left after the avatar and icon,
        // without stretching it. The gift icon stays right after short text, and long text is cut
        // to one ellipsized line.
        Text(
            modifier = Modifier.weight(1f, fill = false),
            text = record.content,
            color = Color(0xE6000000),
            fontSize = 12.sp,
            lineHeight = 12.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        // The empty content description leaves the gift icon without a spoken label.
        AsyncImage(
            modifier = Modifier.size(24.dp),
            model = record.gift_icon_image,
            contentScale = ContentScale.Crop,
            contentDescription = ""
        )
    }
}

@Preview(showBackground = true)
@Composable
fun PreviewTVNewsActivityBody() {
    // The single sample record is built from positional constructor arguments, and onLoadMore
    // keeps its default, which does nothing.
    TVNewsActivityBody(
        model = listOf(
            TVNewsRecord(
                "This is title",
                "https://img3.redocn.com/20100915/20100915_be93a0e4e989554756164qRY01VcI5YW.jpg",
                9,
                "Abc",
                "https://img3.redocn.com/20100915/20100915_be93a0e4e989554756164qRY01VcI5YW.jpg",
                "This is a title",
                "This is content",
            )
        )
    )
}
