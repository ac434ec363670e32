/*
 * Shows a conversation's chat messages in a mini panel, beneath a fixed notice banner. The
 * internal composable loads pages of messages through useAsyncListLoader and passes the loaded
 * list to the private overload. That overload wraps a reversed LazyColumn in PagingList. Each
 * load-more request travels back up to the loader, and the loader's callback completes the paging
 * state.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.selvovel.nuanxin.PagingList
import com.selvovel.nuanxin.rememberPagingState
import com.selvovel.nuanxin.PagingState
import com.selvovel.nuanxin.VSpacer
import com.selvovel.nuanxin.api.conversationDetail
import com.selvovel.nuanxin.api.ChatMessage
import com.selvovel.nuanxin.api.Conversation
import com.selvovel.nuanxin.composables.useAsyncListLoader

@Composable
internal fun MiniChatPanel(
    modifier: Modifier = Modifier,
    conversation: Conversation,
    modifications: Int = 0,
) {
    // Each page request fetches that page of the conversation's messages, and the result is read
    // below through loader.data.value.result.
    val loader = useAsyncListLoader(modifications) { page ->
        // A failed request is shown as an empty list; only messages of type 1 are kept
        val list = conversationDetail(conversation.id, page, true).getOrNull()
        if (list != null) {
            Result.success(list.filter { it.type == 1 })
        } else {
            Result.success(emptyList<ChatMessage>())
        }
    }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The banner fills the column width and sits above the message list.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color(0x6126063F), RoundedCornerShape(5.dp))
                .padding(4.dp),
            contentAlignment = Alignment.TopStart
        ) {
            Text(
                text = "友情提醒:平台倡导绿色直播，严禁低俗、色情、引诱、暴力、暴露、赌博、反动、私加联系方式等违法违规行为。",
                color = Color.White,
                fontSize = 12.sp
            )
        }
        VSpacer(12.dp)
        // The model parameter selects the private overload. weight(1f) gives the list all the
        // column height left after the banner and spacer.
        MiniChatPanel(
            model = loader.data.value.result.orEmpty(),
            onLoadMore = { state, direction ->
                loader.loadMore(direction) { state.completeLoadMore(direction, it) }
            },
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
        )
    }
}

@Composable
private fun MiniChatPanel(
    modifier: Modifier = Modifier,
    model: List<ChatMessage> = emptyList(),
    onLoadMore: (PagingState<LazyListState>, Int) -> Unit
) {
    // The same state object goes to both PagingList and LazyColumn, so paging follows this list's
    // scroll position.
    val listState = rememberLazyListState()
    PagingList(
        state = rememberPagingState(state = listState),
        onLoadMore = onLoadMore
    ) {
        LazyColumn(
            state = listState,
            modifier = modifier,
            reverseLayout = true,
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            items(model) { message ->
                RenderMiniChatPanelItem(message = message)
            }
        }
    }
}
