/*
 * Builds the main messaging tab as a Compose screen: a header image sits behind a column holding
 * the status-bar spacer, a tab row with bulk actions, and a pager whose pages are chosen by label.
 * Conversation data comes from an async list loader keyed on the shared
 * AppState.conversationsModifications counter. The topping and delete handlers call the API on the
 * IO dispatcher and bump that same counter on success. Bulk actions and greeting or news pulls are
 * passed up through callbacks to the caller.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.hjq.toast.Toaster
import com.selvovel.nuanxin.AppState
import com.selvovel.nuanxin.HSpacer
import com.selvovel.nuanxin.LocalHud
import com.selvovel.nuanxin.LocalTvNews
import com.selvovel.nuanxin.NotImplemented
import com.selvovel.nuanxin.StatusBarHolder
import com.selvovel.nuanxin.TVNews
import com.selvovel.nuanxin.TheScrollableTabRow
import com.selvovel.nuanxin.TouchableOpacity
import com.selvovel.nuanxin.VSpacer
import com.selvovel.nuanxin.api.Conversation
import com.selvovel.nuanxin.api.ReservedCall
import com.selvovel.nuanxin.api.conversations
import com.selvovel.nuanxin.api.deleteConversation
import com.selvovel.nuanxin.api.toppingConversation
import com.selvovel.nuanxin.base.Coroutines
import com.selvovel.nuanxin.composables.useAsyncListLoader
import com.selvovel.nuanxin.utils.shift
import kotlinx.coroutines.launch

@Composable
fun V3MainTabIM(
    modifier: Modifier = Modifier,
    onReadAllConversations: () -> Unit = {},
    onOneKeyGreet: (() -> Unit)? = null,
    onPullTvNews: (() -> Unit)? = null,
    onClearAllMessages: (() -> Unit)? = null
) {
    val context = LocalContext.current
    val hud = LocalHud.current
    val theTV = LocalTvNews.current


    // The loader receives the current value of AppState.conversationsModifications, the same
    // counter that the topping and delete handlers increment after a successful call. It always
    // requests page 1 of conversations.
    val conversationLoader = useAsyncListLoader(
        modifications = AppState.conversationsModifications.intValue,
        onLoad = {
            conversations(1)
        }
    )
    val reservedCallsLoader = useAsyncListLoader(
        onLoad = { page ->
            // TODO: API
            Result.success(List(10) {
                ReservedCall(
                    1,
                    "",
                    "Abc",
                    1,
                    "2020-12-12 20:20"
                )
            })
        }
    )
    val coroutineScope = rememberCoroutineScope()

    // These labels drive both the pager's page count and the label match inside the pager. The
    // array is remembered, so its identity stays stable across recompositions.
    val ss = remember {
        arrayOf(
            "聊天"
        )
    }
    // The page count is read through a lambda from ss.size, so with one label the pager has a
    // single page.
    var state = rememberPagerState(pageCount = { ss.size })


    // Because this is remembered without keys, the lambda keeps the hud from the first
    // composition. The API call receives conversation.is_top.shift(0, 1) as the new top value.
    val topping: (Conversation) -> Unit = remember {
        { conversation: Conversation ->
            hud?.show()
            Coroutines.io {
                val result = toppingConversation(
                    conversation.id,
                    conversation.is_top.shift(0, 1)
                )
                if (result.isSuccess) {
                    AppState.conversationsModifications.intValue++
                } else {
                    // Under Result semantics, exceptionOrNull is non-null whenever isSuccess is
                    // false, so the non-null assertion holds on this branch.
                    val error = result.exceptionOrNull()!!
                    Toaster.show(error.message ?: "发生未知的错误")
                }
                // The hud is hidden after both the success and the failure branches.
                hud?.hide()
            }
        }
    }

    // This has the same shape as topping: show the hud, call the API on IO, bump the shared
    // counter on success, show a toast on failure, then hide the hud.
    val delete: (Conversation) -> Unit = remember {
        { conversation: Conversation ->
            hud?.show()
            Coroutines.io {
                val result = deleteConversation(conversation.id)
                if (result.isSuccess) {
                    AppState.conversationsModifications.intValue++
                } else {
                    val error = result.exceptionOrNull()!!
                    Toaster.show(error.message ?: "发生未知的错误")
                }
                hud?.hide()
            }
        }
    }

    // The Box stacks its children in order, so the header image is drawn first and the column is
    // laid over it.
    Box(
        modifier = modifier
            .background(Color(0xFFF7F8FA))
        , contentAlignment = Alignment.TopStart
    ) {

        // The image is loaded from an android.resource URI built from the app's package name. An
        // aspect ratio of 1.059322 is width over height, so at a width of 360dp the image is about
        // 340dp tall.
        AsyncImage(
            model = "android.resource://${context.packageName}/mipmap/bg_list_header_1",
            contentScale = ContentScale.FillWidth,
            contentDescription = "",
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1.059322f)
        )

        Column(
            modifier = modifier
            , verticalArrangement = Arrangement.Top
            , horizontalAlignment = Alignment.Start
        ) {
            StatusBarHolder()
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 0.dp)
                ,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The selected tab follows the pager's current page. A tap calls scrollToPage,
                // which suspends, so it is launched in the composition's coroutine scope.
                TheScrollableTabRow(
                    modifier = Modifier
                        .padding(end = 16.dp)
                        .weight(1f),
                    ss,
                    0.dp,
                    16.dp,
                    Color.Transparent,
                    false,
                    Color(0xFFE86BFC),
                    0.7f,
                    selectedIndex = state.currentPage
                ) { selected ->
                    coroutineScope.launch {
                        state.scrollToPage(selected)
                    }
                }
                // The read-all and delete-all actions appear only while the first page, the chat
                // list, is shown.
                if (state.currentPage == 0) {
                    TouchableOpacity(
                        onClick = onReadAllConversations,
                    ) {
                        Text(text = "全部已读", fontSize = 13.sp)
                    }
                    HSpacer(width = 8.dp)
                    // onClearAllMessages may be null, and in that case a tap does nothing.
                    TouchableOpacity(
                        onClick = { onClearAllMessages?.invoke() },
                    ) {
                        Text(text = "全部删除", fontSize = 13.sp)
                    }
                }
            }
            VSpacer(height = 8.dp)

            TheFuckingReminder(
                modifier = Modifier
                    .padding(horizontal = 16.dp, vertical = 0.dp)
            )

            // weight(1f) gives the pager whatever height the header rows leave over in the column.
            HorizontalPager(state = state, modifier = Modifier.weight(1f)) { selected ->
                when (ss[selected]) {
                    "聊天" -> {
                        // Until the loader has a result, an empty list is shown instead of null.
                        Conversations(
                            modifier = Modifier.fillMaxSize(),
                            model = conversationLoader.data.value.result ?: emptyList(),
                            tvNews = theTV,
                            onOneKeyGreet = onOneKeyGreet,
                            onTopping = topping,
                            onDelete = delete,
                            onPullTvNews = onPullTvNews
                        )
                    }
                    "预约" -> {
                        V3ReservedCalls(modifier = Modifier.fillMaxSize(), loader = reservedCallsLoader)
                    }
                    else -> NotImplemented()
                }
            }
        }
    }
}

@Preview
@Composable
private fun PreviewConversations() {
    // The preview supplies LocalTvNews because V3MainTabIM reads it and passes it to Conversations
    // as tvNews.
    CompositionLocalProvider(LocalTvNews provides TVNews("Title", "Content", "Image")) {
        V3MainTabIM()
    }
}
