/*
 * Builds the video call screen. When a TRTCCloud is given, a full-size video surface is emitted
 * before a horizontal pager, and tapping that surface hides the soft keyboard. Page 1 stacks the
 * caller header and cost at the top, then an optional mini chat panel and three five-column button
 * grids at the bottom. Page 0 has a single button that animates back to page 1. A local
 * MutableState for chat input mode is seeded from the keyboard height and the conversation,
 * flipped by the first media cell, and read to show the chat input above the keyboard.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.unit.dp
import com.selvovel.nuanxin.BuildConfig
import com.selvovel.nuanxin.NavigationBarHolder
import com.selvovel.nuanxin.R
import com.selvovel.nuanxin.SoftKeyboardHolder
import com.selvovel.nuanxin.StatusBarHolder
import com.selvovel.nuanxin.TheButton
import com.selvovel.nuanxin.TouchableOpacity
import com.selvovel.nuanxin.VerticalCompoundText
import com.selvovel.nuanxin.VSpacer
import com.selvovel.nuanxin.api.Conversation
import com.selvovel.nuanxin.api.SocialUser
import com.tencent.trtc.TRTCCloud
import kotlinx.coroutines.launch

/**
 * Switch camera and send gift call their callbacks with ?.invoke, so passing null turns those
 * buttons into no-ops. onLackOfBalance is not nullable and is handed only to Cost. The same
 * modifier is applied to both the video surface and the page-1 column.
 */
@Composable
fun VideoCalling(
    modifier: Modifier = Modifier,
    roomId: Int,
    keyboardHeight: Int = 0,
    miniChatConversation: Conversation? = null,
    miniChatModifications: Int = 0,
    mute: Boolean = false,
    ringtone: Boolean = false,
    remote: Boolean = true,
    target: SocialUser,
    duration: Int = 0,
    balance: Int? = null,
    trtc: TRTCCloud? = null,
    onModifyBeautySettings: (() -> Unit)? = null,
    onSendGift: (() -> Unit)? = null,
    onHangup: (() -> Unit)? = null,
    onMute: (() -> Unit)? = null,
    onRingtone: (() -> Unit)? = null,
    onSwitchCamera: (() -> Unit)? = null,
    onUseSmallWindow: (() -> Unit)? = null,
    onRecharge: (() -> Unit)? = null,
    onLackOfBalance: () -> Unit = {},
    onSendTextMsg: ((String) -> Unit)? = null,
    inPreview: Boolean = false
) {
    // The pager starts on page 1, so the call controls show first and page 0 is reached only by
    // swiping.
    val pagerState = rememberPagerState(
        initialPage = 1,
        pageCount = VideoCallingPageCount,
    )

    // This is keyed on mute, so the icon id is recomputed only when mute flips: true gives
    // ic_call_muted and false gives ic_call_mute.
    val imageId = remember(mute) { if (mute) R.mipmap.ic_call_muted else R.mipmap.ic_call_mute }

    // This can be null, so hideKeyboardOnTap calls hide through a safe call.
    val kc = LocalSoftwareKeyboardController.current
    val coroutineScope = rememberCoroutineScope()

    // The state is recreated whenever keyboardHeight or the conversation changes, which discards
    // any manual toggle. For example, with a conversation and keyboardHeight 300 it starts true;
    // when the keyboard drops to 0 a new state starts false.
    val inputMode = remember(keyboardHeight, miniChatConversation) {
        mutableStateOf((miniChatConversation != null) && (keyboardHeight > 0))
    }

    if (trtc != null) {
        TRTCVideoRenderer(
            modifier
                .fillMaxSize()
                .pointerInput(Unit) {
                    awaitPointerEventScope {
                        hideKeyboardOnTap(kc)
                    }
                },
            trtc,
            target.id.toString(),
            remote
        )
    }
    // Swiping between pages depends on the FEATURE_CLS build flag. With swiping off, only the
    // page-0 button changes page, and only toward page 1.
    HorizontalPager(
        state = pagerState,
        modifier = Modifier.fillMaxSize(),
        userScrollEnabled = BuildConfig.FEATURE_CLS!!
    ) { page ->
        if (page == 1) {
            // SpaceBetween pins the header column to the top and the chat and controls column to
            // the bottom, whatever height the modifier gives.
            Column(
                modifier = modifier,
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Column(
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 0.dp),
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    StatusBarHolder()

                    Target(user = target, duration = duration)

                    // The small-window toggle is composed only when the build flag is on. A null
                    // onUseSmallWindow makes it do nothing.
                    if (BuildConfig.FEATURE_SMALL_WINDOW) {
                        ToggleSmallWindow {
                            onUseSmallWindow?.invoke()
                        }
                    }

                    Cost(
                        roomId = roomId,
                        target = target,
                        balance = balance,
                        inPreview = inPreview,
                        onLackOfBalance = onLackOfBalance
                    )
                }
                Column(
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    miniChatConversation?.run {
                        // The panel takes 60% of the width and 40% of the height. In preview it
                        // gets a light gray background so its bounds are visible.
                        MiniChatPanel(
                            modifier = Modifier
                                .padding(start = 16.dp)
                                .background(color = if (inPreview) Color.LightGray else Color.Transparent)
                                .fillMaxWidth(0.6f)
                                .fillMaxHeight(0.4f),
                            conversation = miniChatConversation,
                            modifications = miniChatModifications
                        )
                    }
                    // BottomStart alignment lets the chat input column overlay the bottom of the
                    // button grids instead of pushing them up.
                    Box(contentAlignment = Alignment.BottomStart) {
                        Column(
                            verticalArrangement = Arrangement.spacedBy(16.dp),
                            horizontalAlignment = Alignment.Start
                        ) {
                            // Each row is a separate five-column grid, so a cell at the same index
                            // lines up vertically across rows.
                            LazyVerticalGrid(
                                modifier = Modifier.fillMaxWidth(),
                                contentPadding = PaddingValues(horizontal = 16.dp, vertical = 0.dp),
                                columns = GridCells.Fixed(5)
                            ) {
                                rechargeGridContent(onRecharge)
                            }
                            LazyVerticalGrid(
                                modifier = Modifier.fillMaxWidth(),
                                contentPadding = PaddingValues(horizontal = 16.dp, vertical = 0.dp),
                                columns = GridCells.Fixed(5)
                            ) {
                                hangupGridContent(onHangup)
                            }
                            // Unlike the two grids above, this one has no horizontal padding and
                            // no fillMaxWidth.
                            LazyVerticalGrid(
                                contentPadding = PaddingValues(horizontal = 0.dp, vertical = 0.dp),
                                columns = GridCells.Fixed(5)
                            ) {
                                mediaControlsGridContent(
                                    hasMessages = miniChatConversation != null,
                                    useMessages = inputMode,
                                    onModifyBeautySettings = onModifyBeautySettings,
                                    onMute = onMute,
                                    icMuteId = imageId,
                                    onRingtone = onRingtone,
                                    ringtone = ringtone,
                                    onSwitchCamera = onSwitchCamera,
                                    onSendGift = onSendGift
                                )
                            }
                            VSpacer(16.dp)
                        }

                        // Reading inputMode.value here subscribes this scope, so the mini chat
                        // toggle shows or hides the input without the parent passing new
                        // arguments. SoftKeyboardHolder, sized by keyboardHeight, lifts the input
                        // above the keyboard.
                        if (inputMode.value) {
                            Column(
                                verticalArrangement = Arrangement.Bottom,
                            ) {
                                MiniChatInput(
                                    onSubmit = { onSendTextMsg?.invoke(it) })
                                SoftKeyboardHolder(keyboardHeight = keyboardHeight)
                                NavigationBarHolder()
                            }
                        }
                    }
                }
            }
        } else if (page == 0) {
            // Page 0 is an otherwise empty page whose only control sits at the bottom end.
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Bottom,
                horizontalAlignment = Alignment.End,
            ) {
                TheButton(
                    modifier = Modifier
                        .padding(16.dp)
                        .size(90.dp, 38.dp)
                        .background(Color.Black, RoundedCornerShape(50)),
                    onClick = { coroutineScope.launch { pagerState.animateScrollToPage(1) } },
                    content = AVCallLambda5,
                )
                NavigationBarHolder()
            }
        }
    }
}

// A tap on the video hides the soft keyboard.
private suspend fun AwaitPointerEventScope.hideKeyboardOnTap(kc: SoftwareKeyboardController?) {
    while (true) {
        awaitPointerEvent(PointerEventPass.Initial)
        kc?.hide()
    }
}

// Four blank cells, then the recharge shortcut as the fifth.
private fun LazyGridScope.rechargeGridContent(onRecharge: (() -> Unit)?) {
    item(content = AVCallLambda23)
    item(content = AVCallLambda27)
    item(content = AVCallLambda28)
    item(content = AVCallLambda29)
    // As the fifth item it fills the rightmost column of the five-column grid, which puts the
    // shortcut at the right edge.
    item { with(VoiceRechargeItem(onRecharge)) { Content() } }
}

// Two blank cells, then the hangup button as the third.
private fun LazyGridScope.hangupGridContent(onHangup: (() -> Unit)?) {
    item(content = AVCallLambda32)
    item(content = AVCallLambda23)
    // As the third of five cells it lands in the middle column, leaving the last two columns
    // empty.
    item { TouchableOpacity(contentAlignment = Alignment.Center, onClick = VideoCallingHangupClick(onHangup), content = { ComposableSingletonsAVCallKt14() }) }
}

// Mini chat (or beauty without a conversation), mute, speaker, switch camera and send gift.
private fun LazyGridScope.mediaControlsGridContent(
    hasMessages: Boolean,
    useMessages: MutableState<Boolean>,
    onModifyBeautySettings: (() -> Unit)?,
    onMute: (() -> Unit)?,
    icMuteId: Int,
    onRingtone: (() -> Unit)?,
    ringtone: Boolean,
    onSwitchCamera: (() -> Unit)?,
    onSendGift: (() -> Unit)?,
) {
    // With a conversation, this cell receives the MutableState itself, so flipping it recomposes
    // the input overlay in VideoCalling. Without a conversation, the same slot opens beauty
    // settings instead.
    item {
        if (hasMessages) {
            TouchableOpacity(contentAlignment = Alignment.Center, onClick = VideoCallingInputModeToggle(useMessages), content = { ComposableSingletonsAVCallKt16() })
        } else {
            TouchableOpacity(contentAlignment = Alignment.Center, onClick = VideoCallingBeautyClick(onModifyBeautySettings), content = { ComposableSingletonsAVCallKt18() })
        }
    }
    // Keying remember on the callback rebuilds the click handler only when onMute changes.
    // MuteIconText and RingtoneIcon return composables that are invoked with ().
    item { TouchableOpacity(contentAlignment = Alignment.Center, onClick = remember(onMute) { MuteClick(onMute) }, content = { MuteIconText(icMuteId)() }) }
    item { TouchableOpacity(contentAlignment = Alignment.Center, onClick = remember(onRingtone) { RingtoneClick(onRingtone) }, content = { RingtoneIcon(ringtone)() }) }
    // These click lambdas are plain and are recreated on each composition, unlike the remembered
    // mute and ringtone handlers.
    item { TouchableOpacity(contentAlignment = Alignment.Center, onClick = { onSwitchCamera?.invoke() }, content = { ComposableSingletonsAVCallKt21() }) }
    item { TouchableOpacity(contentAlignment = Alignment.Center, onClick = { onSendGift?.invoke() }, content = AVCallLambda24) }
}
