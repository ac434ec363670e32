/*
 * Lays out the chat screen from state and callbacks that its caller provides. It loads and sends
 * nothing itself: it asks for older pages through loadMore and passes every send, tap, delete and
 * revoke to the caller's lambdas. Its own state is only the typed text, whether the voice bar
 * replaces the text field, and the list's scroll position. Each message is drawn by ChatNoticeCard
 * or ChatMessageCard with the decorations of its side, and a SoftKeyboardHolder sized by
 * keyboardHeight closes the column.
 */
package com.selvovel.nuanxin.components

import android.Manifest
import android.content.pm.PackageManager
import androidx.activity.OnBackPressedDispatcher
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import com.selvovel.nuanxin.SoftKeyboardHolder
import com.selvovel.nuanxin.TouchableOpacity
import com.selvovel.nuanxin.api.ChatMessage
import com.selvovel.nuanxin.api.Conversation
import com.selvovel.nuanxin.api.LoginInfo
import com.selvovel.nuanxin.api.SocialUser
import com.selvovel.nuanxin.composables.useUserDecorations

/**
 * The chat screen's body: the messages (newest at the bottom, older pages load when the top is
 * reached) and the input bar with its text field, voice bar and function buttons.
 */
@Composable
fun ChatActivityBody(
    modifier: Modifier = Modifier,
    backDispatcher: OnBackPressedDispatcher,
    keyboardHeight: Int,
    loginInfo: LoginInfo,
    targetInfo: SocialUser,
    conversation: Conversation,
    refreshing: Boolean,
    conversationMessages: List<ChatMessage>,
    pickerA: () -> Unit,
    pickerB: () -> Unit,
    toCallVoice: () -> Unit,
    toCallVideo: () -> Unit,
    pickImage: () -> Unit,
    onRecordingEvent: (String) -> Unit,
    opSendAsTextMessage: (String) -> Unit,
    refreshMessages: () -> Unit,
    loadMore: () -> Unit,
    onTapText: (String) -> Unit,
    onMessageTapped: (ChatMessage) -> Unit,
    onRemoveMessage: (ChatMessage) -> Unit,
    onRevokeMessage: (ChatMessage) -> Unit,
) {
    val context = LocalContext.current
    val kb = LocalSoftwareKeyboardController.current
    val voiceMode = remember { mutableStateOf(false) }
    val text = remember { mutableStateOf("") }
    // Decorations are looked up once for me and once for the other user, and each message below
    // picks one of the two.
    val myDecor = useUserDecorations(userId = loginInfo.id)
    val targetDecor = useUserDecorations(userId = targetInfo.id)
    val listState = rememberLazyListState()
    // The list is laid out from the bottom, so the last visible index is the oldest message.
    val atOldest = remember {
        // derivedStateOf reruns on every scroll but tells its readers only when the Boolean flips.
        derivedStateOf {
            // With nothing laid out the index is -1, so an empty list never counts as being at the
            // oldest message; with 30 items the flag is true once item 29 is visible.
            val last = listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: -1
            last >= 0 && last == listState.layoutInfo.totalItemsCount - 1
        }
    }
    // Keyed on the flag and on the count, so it runs again when a page arrives while the oldest
    // message is still in view, and that can load the next page.
    LaunchedEffect(atOldest.value, conversationMessages.size) {
        // Loads only with at least 20 messages and no refresh running, so a conversation of 12
        // messages never asks for more.
        if (atOldest.value && !refreshing && conversationMessages.size >= 20) loadMore()
    }
    Column(modifier = modifier) {
        // The spinner sits above the list and takes space, pushing the list down while refreshing.
        if (refreshing) {
            Box(Modifier.fillMaxWidth().padding(8.dp), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(Modifier.height(24.dp))
            }
        }
        // reverseLayout puts item 0 at the bottom, so conversationMessages must be ordered newest
        // first.
        LazyColumn(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .pointerInput(Unit) {
                    // Any touch on the messages hides the keyboard.
                    awaitPointerEventScope {
                        // awaitPointerEvent watches every event without consuming it, so scrolling
                        // and taps on messages still work; the loop ends only when the pointer
                        // input is cancelled.
                        while (true) {
                            awaitPointerEvent()
                            kb?.hide()
                        }
                    }
                },
            state = listState,
            reverseLayout = true,
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // With no key, items are identified by position, so state held inside a card follows
            // its index rather than its message when new messages arrive.
            items(conversationMessages) { message ->
                // Type 8 is a revoked message and 0 a system notice: both are shown centred.
                if (message.type == 8 || message.type == 0) {
                    ChatNoticeCard(Modifier.fillMaxWidth(), conversation, message)
                } else {
                    // A message counts as mine when its user_id equals my login id, and that also
                    // chooses its decorations.
                    val self = message.user_id == loginInfo.id
                    // A tap on a type 1 message passes its text, or an empty string when it has
                    // none, to onTapText; every other type goes through the wrapper with
                    // onMessageTapped.
                    ChatMessageCard(
                        modifier = Modifier.fillMaxWidth(),
                        conversation = conversation,
                        loginInfo = loginInfo,
                        model = message,
                        self = self,
                        decorations = if (self) myDecor else targetDecor,
                        onAvatarTapped = ChatActivityBody19_1_2_1_1_1_1({ UserHomeActivity.forward(context, it) }, message),
                        onTapped = {
                            if (message.type == 1) onTapText(message.content.text ?: "")
                            else ChatActivityBody19_1_2_1_1_2_1(onMessageTapped, message)()
                        },
                        onDelete = ChatActivityBody19_1_2_1_1_3_1(onRemoveMessage, message),
                        onRevoke = ChatActivityBody19_1_2_1_1_4_1(onRevokeMessage, message),
                    )
                }
            }
        }
        // A white column holding the text or voice row and, under it, a row of function buttons.
        Column(
            Modifier
                .fillMaxWidth()
                .background(Color.White)
                .padding(horizontal = 12.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Voice mode swaps the text field for the hold-to-talk bar; the typed text stays
                // in state and comes back when switching back.
                if (voiceMode.value) {
                    ChatVoiceBar(Modifier.weight(1f), onRecordingEvent)
                } else {
                    TextField(
                        value = text.value,
                        onValueChange = { text.value = it },
                        modifier = Modifier.weight(1f),
                        placeholder = { Text("请输入消息") },
                    )
                    // The raw text is always handed on, even when blank, but the field is cleared
                    // only when it has non-blank content, so "  " is passed and also stays in the
                    // field.
                    TouchableOpacity(onClick = {
                        opSendAsTextMessage(text.value)
                        if (text.value.trim().isNotEmpty()) text.value = ""
                    }) {
                        Text("发送", color = Color.White, modifier = Modifier
                            .background(Color(0xFFE86BFC), RoundedCornerShape(50))
                            .padding(horizontal = 16.dp, vertical = 6.dp))
                    }
                }
            }
            // Each button hands its tap to a caller callback, except the first, which toggles
            // voiceMode locally.
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceAround) {
                TouchableOpacity(onClick = { voiceMode.value = !voiceMode.value }) { chatActivityLambda3() }
                TouchableOpacity(onClick = pickImage) { ChatInputLabel("图片") }
                TouchableOpacity(onClick = pickerA) { chatActivityLambda2() }
                TouchableOpacity(onClick = pickerB) { chatActivityLambda11() }
                TouchableOpacity(onClick = toCallVoice) { ChatInputLabel("语音通话") }
                TouchableOpacity(onClick = toCallVideo) { ChatInputLabel("视频通话") }
            }
        }
        // Placed last, so it comes below the input bar in the column.
        SoftKeyboardHolder(keyboardHeight = keyboardHeight)
    }
}

/**
 * A small grey caption for the function buttons.
 */
@Composable
private fun ChatInputLabel(text: String) {
    Text(text = text, color = Color(0x99000000), fontSize = 8.sp, lineHeight = 8.sp)
}

/**
 * 按住说话: the pointer loop reports Start/Finish/Valid/Invalid; without the record permission a
 * press reports Denied instead.
 */
@Composable
private fun ChatVoiceBar(modifier: Modifier, onRecordingEvent: (String) -> Unit) {
    val context = LocalContext.current
    // pressed and start are handed to chatVoicePointerLoop; pressed also chooses the bar's colour
    // and label.
    val pressed: MutableState<Boolean> = remember { mutableStateOf(false) }
    val start = remember { mutableStateOf(Offset.Zero) }
    Box(
        modifier = modifier
            .background(if (pressed.value) Color(0xFFDDDDDD) else Color(0xFFF7F8FA), RoundedCornerShape(50))
            .padding(vertical = 12.dp)
            .pointerInput(Unit) {
                awaitPointerEventScope {
                    chatVoicePointerLoop(pressed, {
                        // The permission is checked on every event rather than once, so granting
                        // it in settings takes effect on the next press.
                        val granted = ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) ==
                                PackageManager.PERMISSION_GRANTED
                        // Without the permission only Start is reported, as Denied, and Finish,
                        // Valid and Invalid are dropped, so the caller gets one Denied per press.
                        if (granted) onRecordingEvent(it) else if (it == "Start") onRecordingEvent("Denied")
                    }, start)
                }
            },
        contentAlignment = Alignment.Center,
    ) {
        Text(if (pressed.value) "松开 发送" else "按住 说话", color = Color(0xE6000000), fontSize = 14.sp)
    }
}
