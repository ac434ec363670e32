/*
 * Builds the message tab: a header image behind a column holding a tab row, a per-app action
 * button and a pager with one conversation list per tab. MainTabIMBody keeps four AsyncListData
 * states, one per list, and fills them from the conversations API inside an effect keyed on
 * AppState.conversationsModifications. Topping and deleting go through two local helpers that show
 * the HUD, call the API and, on success, bump that shared counter so the effect reloads
 * everything. Tab labels set both the pager's page count and which list each page shows, so the
 * label array and the when branches must stay in step.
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
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.hjq.toast.Toaster
import com.selvovel.nuanxin.AppState
import com.selvovel.nuanxin.AsyncListData
import com.selvovel.nuanxin.MipmapImage
import com.selvovel.nuanxin.R
import com.selvovel.nuanxin.StatusBarHolder
import com.selvovel.nuanxin.TheScrollableTabRow
import com.selvovel.nuanxin.TouchableOpacity
import com.selvovel.nuanxin.api.Conversation
import com.selvovel.nuanxin.api.conversationToCustomerService
import com.selvovel.nuanxin.api.conversations
import com.selvovel.nuanxin.api.deleteConversation
import com.selvovel.nuanxin.api.resolveTotalUnreadMsgCount
import com.selvovel.nuanxin.api.toppingConversation
import com.selvovel.nuanxin.base.Coroutines
import com.selvovel.nuanxin.LocalHud
import com.selvovel.nuanxin.LocalTvNews
import com.selvovel.nuanxin.utils.shift
import com.selvovel.nuanxin.utils.showV2Dialog
import kotlinx.coroutines.launch

/**
 * Stacks the body over a header image in a white Box; the three callbacks are passed straight
 * through to MainTabIMBody.
 */
@Composable
fun MainTabIM(
    modifier: Modifier = Modifier,
    onReadAllConversations: () -> Unit = {},
    onOneKeyGreet: (() -> Unit)? = null,
    onPullTvNews: (()->Unit)? = null,
) {
    val context = LocalContext.current
    // The greeting dialog is shown only when the running package name equals this id; keyed on
    // Unit, the effect runs once each time it enters composition, not on every recomposition.
    if (context.packageName == "com.liaoxin.rchz") {
        LaunchedEffect(key1 = Unit) {
            context.showV2Dialog(V2Dialog { HelloLiaoXinDialog() })
        }
    }

    Box(modifier = modifier.background(Color.White), contentAlignment = Alignment.TopStart) {
        // Height follows width through the fixed ratio, e.g. a 360dp-wide screen gives a header
        // about 176.6dp tall; the body is drawn after it in the Box, so it sits on top of the
        // image.
        MipmapImage(
            R.mipmap.bg_list_header1,
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(2.0380435f),
            contentScale = ContentScale.FillWidth,
        )
        MainTabIMBody(
            modifier = Modifier.fillMaxSize(),
            onReadAllConversations = onReadAllConversations,
            onOneKeyGreet = onOneKeyGreet,
            onPullTvNews = onPullTvNews,
        )
    }
}

/**
 * Hosts the tab row and pager and owns the four conversation lists; the HUD is always used through
 * ?., so a missing HUD only skips the spinner.
 */
@Composable
fun MainTabIMBody(
    modifier: Modifier = Modifier,
    onReadAllConversations: () -> Unit = {},
    onOneKeyGreet: (() -> Unit)? = null,
    onPullTvNews: (()->Unit)? = null,
) {
    val context = LocalContext.current
    val hud = LocalHud.current
    val tvNews = LocalTvNews.current
    val scope = rememberCoroutineScope()

    // Remembered without keys, so the label set is fixed for the life of this composable; one app
    // id drops the 密友 tab, giving three pages instead of four.
    val categories = remember {
        if (context.packageName == "com.selvovel.app326") {
            arrayOf("聊天", "关注", "通话")
        } else {
            arrayOf("聊天", "密友", "关注", "通话")
        }
    }
    // The page count comes from the label array, so each page index maps directly into categories.
    val pagerState = rememberPagerState { categories.size }

    // Each list starts as an empty AsyncListData, and the pages show emptyList() until the first
    // successful load replaces it.
    val allRecentConversations = remember { mutableStateOf(AsyncListData<Conversation>()) }
    val allFriends = remember { mutableStateOf(AsyncListData<Conversation>()) }
    val allSubscriptions = remember { mutableStateOf(AsyncListData<Conversation>()) }
    val allVoipCalls = remember { mutableStateOf(AsyncListData<Conversation>()) }
    // Shows the HUD before the request and hides it after fold on either outcome; the new topping
    // value is conv.is_top passed through shift(0, 1), and failures toast the error message, or a
    // fixed fallback text when the message is null.
    fun refreshRecordsWhenToppingChange(conv: Conversation) {
        hud?.show()
        Coroutines.io {
            toppingConversation(conv.id, conv.is_top.shift(0, 1)).fold(
                onSuccess = {
                    AppState.conversationsModifications.intValue++
                },
                onFailure = {
                    Toaster.show(it.message ?: "发生未知的错误")
                }
            )

            hud?.hide()
        }
    }
    // Same HUD, toast and counter handling as the topping helper, but removes the conversation by
    // its id.
    fun refreshRecordsWhenDeleteChange(conv: Conversation) {
        hud?.show()
        Coroutines.io {
            deleteConversation(conv.id).fold(
                onSuccess = {
                    AppState.conversationsModifications.intValue++
                },
                onFailure = {
                    Toaster.show(it.message ?: "发生未知的错误")
                }
            )

            hud?.hide()
        }
    }
    // Every successful topping or delete bumps this counter, which restarts the effect and reloads
    // all four lists and the unread total. The counter is the only refresh path, so the lists never change locally
    // after an edit.
    LaunchedEffect(key1 = AppState.conversationsModifications.intValue) {
        Coroutines.io {
            // Type numbers map to lists as 1 to chats, 2 to 关注, 3 to 密友 and 4 to calls, so types 2
            // and 3 do not follow tab order; only onSuccess is handled, so a failed load leaves
            // the previous list on screen.
            conversations(type = 1).onSuccess {
                allRecentConversations.value = AsyncListData.success(it)
            }
        }
        Coroutines.io {
            conversations(type = 2).onSuccess {
                allSubscriptions.value = AsyncListData.success(it)
            }
        }
        Coroutines.io {
            conversations(type = 3).onSuccess {
                allFriends.value = AsyncListData.success(it)
            }
        }
        Coroutines.io {
            conversations(type = 4).onSuccess {
                allVoipCalls.value = AsyncListData.success(it)
            }
        }
        // The total that an IM notification's badge counts on
        Coroutines.io {
            resolveTotalUnreadMsgCount().onSuccess { AppState.totalUnreadMsgCount.intValue = it }
        }
    }

    val horizontalPagePadding = 16.dp
    Column(modifier = modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        StatusBarHolder()

        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = horizontalPagePadding, vertical = 0.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // selectedIndex follows pagerState.currentPage, so swiping the pager also moves the
            // indicator; weight(1f) gives the tabs whatever width the action button leaves.
            TheScrollableTabRow(
                modifier = Modifier.padding(end = horizontalPagePadding).weight(1f),
                tabs = categories,
                selectedIndex = pagerState.currentPage,
                tabSpacing = horizontalPagePadding,
                backgroundColor = Color.Transparent,
                indicatorColor = Color(0xFFE86BFC),
                indicatorWidthFraction = 0.7f,
            ) { page ->
                scope.launch {
                    // scrollToPage jumps to the tapped page without animation; it is a suspend
                    // call, hence the launch in the remembered scope.
                    pagerState.scrollToPage(page)
                }
            }

            // The trailing action depends on the package name: one app gets a customer-service
            // button, one gets nothing, and every other app gets the ignore-unread button.
            when (context.packageName) {
                "com.selvinor.app" -> {
                    TouchableOpacity(
                        onClick = {
                            hud?.show()
                            Coroutines.io {
                                // The HUD is hidden once the customer-service request finishes.
                                // On success the chat screen opens with the returned conversation.
                                conversationToCustomerService().onSuccess {
                                    hud?.hide()
                                    ChatActivity.forward(context, it)
                                }.onFailure {
                                    hud?.hide()
                                    Toaster.show(it.message ?: "发生未知的错误")
                                }
                            }
                        },
                        content = { PrivateChatService() }
                    )
                }
                "com.selvovel.app326" -> {}
                else -> {
                    // Only forwards the click; nothing in this file bumps the counter or reloads
                    // the lists after it.
                    TouchableOpacity(
                        onClick = onReadAllConversations,
                        content = { Write() }
                    )
                }
            }
        }

        // Each page picks its list by matching the label string; a label with no matching branch
        // would render an empty page.
        HorizontalPager(state = pagerState, modifier = Modifier.weight(1f)) { idx ->
            when (categories[idx]) {
                "聊天" -> {
                    // Only the chat page gets the TV news, pull and one-key-greet hooks, and the
                    // greet button is hidden for one app id.
                    Conversations(
                        Modifier.fillMaxSize(),
                        allRecentConversations.value.result ?: emptyList(),
                        tvNews = tvNews,
                        showOneKeyGreetButton = context.packageName != "com.selvovel.app326",
                        onOneKeyGreet = onOneKeyGreet,
                        onTopping = ::refreshRecordsWhenToppingChange,
                        onDelete = ::refreshRecordsWhenDeleteChange,
                        onPullTvNews = onPullTvNews,
                    )
                }
                "密友" -> {
                    // The other three pages pass only the list and the topping and delete helpers,
                    // leaving the remaining Conversations parameters at their defaults.
                    Conversations(
                        Modifier.fillMaxSize(),
                        allFriends.value.result ?: emptyList(),
                        onTopping = ::refreshRecordsWhenToppingChange,
                        onDelete = ::refreshRecordsWhenDeleteChange,
                    )
                }
                "关注" -> {
                    Conversations(
                        Modifier.fillMaxSize(),
                        allSubscriptions.value.result ?: emptyList(),
                        onTopping = ::refreshRecordsWhenToppingChange,
                        onDelete = ::refreshRecordsWhenDeleteChange,
                    )
                }
                "通话" -> {
                    Conversations(
                        Modifier.fillMaxSize(),
                        allVoipCalls.value.result ?: emptyList(),
                        onTopping = ::refreshRecordsWhenToppingChange,
                        onDelete = ::refreshRecordsWhenDeleteChange,
                    )
                }
            }
        }
    }
}

/**
 * Label for the customer-service button; 0xE6000000 is black at about 90% opacity.
 */
@Composable
private fun PrivateChatService() {
    Text(text = "客服", fontWeight = FontWeight.Medium, color = Color(0xE6000000), fontSize = 14.sp)
}

/**
 * Label for the button wired to onReadAllConversations, styled the same as the customer-service
 * label.
 */
@Composable
private fun Write() {
    Text(text = "忽略未读", fontWeight = FontWeight.Medium, color = Color(0xE6000000), fontSize = 14.sp)
}

/**
 * Dialog content for the one-time greeting effect in MainTabIM: a single image at 70% of the
 * available width.
 */
@Composable
fun HelloLiaoXinDialog() {
    MipmapImage(R.mipmap.bg_liaoxin_hello, Modifier.fillMaxWidth(fraction = 0.7f))
}

/**
 * Previews the body alone, without the header image, using the default callbacks.
 */
@Preview(showSystemUi = true, device = "spec:parent=pixel,orientation=portrait")
@Composable
fun PreviewMainTabIMBody() {
    MainTabIMBody(modifier = Modifier.fillMaxSize().background(color = Color.White))
}
