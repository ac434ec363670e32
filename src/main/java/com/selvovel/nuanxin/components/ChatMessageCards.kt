/*
 * Renders the rows of a chat conversation in Jetpack Compose. ChatMessageCard lays out the sender
 * name, the avatar and a bubble. It then picks a per-type composable by the message's numeric type
 * (text, image, voice, gift, voice call or video call), and any other type falls back to a
 * placeholder text bubble. ChatNoticeCard instead draws a centered translucent pill. Text, voice
 * and call bubbles sit on a nine-patch background looked up by the bubble's resource name, with
 * Compose content hosted inside a platform FrameLayout. A long press on any bubble opens a
 * dropdown whose choices call the caller's revoke or delete handlers.
 */
package com.selvovel.nuanxin.components

import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateIntAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.keyframes
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.input.pointer.pointerInput
import coil.compose.AsyncImage
import com.selvovel.nuanxin.HSpacer
import com.selvovel.nuanxin.HorizontalCompoundText
import com.selvovel.nuanxin.MipmapImage
import com.selvovel.nuanxin.R
import com.selvovel.nuanxin.TheDropdown
import com.selvovel.nuanxin.ThePopupMenu
import com.selvovel.nuanxin.TouchableOpacity
import com.selvovel.nuanxin.VSpacer
import com.selvovel.nuanxin.api.ChatContent
import com.selvovel.nuanxin.api.ChatMessage
import com.selvovel.nuanxin.api.Conversation
import com.selvovel.nuanxin.api.LoginInfo
import com.selvovel.nuanxin.composables.UserDecorationBundle

/**
 * Shared chat-screen state for descendant cards. The default is null, so every reader must cope
 * with no provider being set. Because it is created with compositionLocalOf, providing a new value
 * recomposes only the composables that read current.
 */
val LocalChatStateProvider = compositionLocalOf<LocalChatState?> { null }

/**
 * 聊天窗口中央显示的通知消息
 */
@Composable
fun ChatNoticeCard(
    modifier: Modifier = Modifier,
    conversation: Conversation,
    model: ChatMessage,
) {
    // The horizontal padding keeps the pill off the screen edges. Center alignment places it in
    // the middle only when the caller gives this Box the full width, as the preview does.
    Box(
        modifier =
            modifier
                .padding(horizontal = 16.dp),
        contentAlignment = Alignment.Center,
    ) {
        // The order of background and then padding matters: the half-transparent black fill is
        // painted behind the 12×2 dp padding, so the pill is larger than the text. A null text
        // gives an empty pill rather than failing.
        Text(
            text = model.content.text ?: "",
            modifier =
                Modifier
                    .background(Color(0x80000000), shape = RoundedCornerShape(16.dp))
                    .padding(horizontal = 12.dp, vertical = 2.dp),
            color = Color.White,
            fontSize = 11.sp,
        )
    }
}

/**
 * 渲染左右对齐的聊天消息。
 */
@Composable
fun ChatMessageCard(
    modifier: Modifier = Modifier,
    conversation: Conversation,
    // 仅在 self 时有效
    loginInfo: LoginInfo,
    model: ChatMessage,
    self: Boolean,
    decorations: UserDecorationBundle,
    showProfitHint: Boolean = false,
    onAvatarTapped: (() -> Unit)? = null,
    onTapped: (() -> Unit)? = null,
    onDelete: (() -> Unit)? = null,
    onRevoke: (() -> Unit)? = null,
) {
    // This is null when no LocalChatState is provided above the card. That case only affects the
    // voice branch's playing flag.
    val state = LocalChatStateProvider.current

    // Tracks whether this card's long-press dropdown is open. The same MutableState object is
    // passed to TheDropdown as visibility, so the dropdown can close it.
    val popupVisibility = remember { mutableStateOf(false) }
    // Holds the last long-press position in dp, relative to the bubble Box. Only its x survives
    // into the dropdown offset.
    val popupOffset = remember { mutableStateOf(DpOffset(0.dp, 0.dp)) }
    // The list is rebuilt only when self or model changes. For the user's own message of type 1,
    // 2, 3 or 11 it holds 撤回 (id 0) then 删除 (id 1). Otherwise it holds only 删除, so delete is
    // always offered and revoke is never offered on others' messages.
    val menus =
        remember(self, model) {
            buildList {
                // 文本、图片、语音等消息可以长按撤回
                if (self && model.type in listOf(1, 2, 3, 11)) {
                    add(ThePopupMenu(id = 0, title = "撤回"))
                }
                add(ThePopupMenu(id = 1, title = "删除"))
            }.toTypedArray()
        }

    // The avatar is wrapped in a tap target that calls onAvatarTapped only when it is set.
    // ChatMessageAvatarImage(it) returns a composable, which the trailing () then invokes.
    val renderAvatar: @Composable (String) -> Unit = {
        TouchableOpacity(contentAlignment = Alignment.Center, onClick = { onAvatarTapped?.invoke() }) {
            ChatMessageAvatarImage(it)()
        }
    }

    // This is declared as a RowScope extension so that weight(1f) can claim the row width left
    // after the avatar and the 8 dp gap. The column aligns the name and bubble to the end for the
    // user's own messages and to the start for others.
    val renderContent: @Composable RowScope.(String) -> Unit = {
        Column(
            modifier = Modifier.weight(1f),
            horizontalAlignment = if (self) Alignment.End else Alignment.Start,
        ) {
            // The sender name, shown above the bubble.
            Text(
                text = it,
                color = Color(0x99000000),
                fontSize = 12.sp,
            )

            VSpacer()
            // Gesture detection is keyed on onTapped, so the pointer block restarts only when that
            // callback instance changes. A long press converts its pixel position to dp inside the
            // density scope and then opens the menu.
            Box(
                modifier =
                    Modifier.pointerInput(onTapped, {
                        detectTapGestures(
                            onTap = { onTapped?.invoke() },
                            onLongPress = { position ->
                                popupOffset.value = DpOffset(position.x.toDp(), position.y.toDp())
                                popupVisibility.value = true
                            },
                        )
                    }),
            ) {
                // Chooses the renderer by model.type. The text, image and gift branches use !!, so
                // a message of those types with its required content field null throws a
                // NullPointerException during composition. The voice and call branches fall back
                // to empty text or 0 instead.
                when (model.type) {
                    1 -> {
                        ChatTextMsg(
                            text = model.content.text!!,
                            self = self,
                            showProfitHint = showProfitHint,
                            bubble = decorations.bubble,
                        )
                    }

                    2 -> {
                        ChatImageMsg(
                            image = model.content.image!!,
                        )
                    }

                    // 语音消息
                    11 -> {
                        // The duration is yuyinshichang parsed as an Int: null gives 0, and a
                        // non-numeric string throws NumberFormatException. The message shows as
                        // playing only when the shared state's current voice id equals this
                        // message's id. With no provider, the left side of that comparison is
                        // null.
                        ChatVoiceMsg(
                            model = model.content.yuyin ?: "",
                            duration = model.content.yuyinshichang?.toInt() ?: 0,
                            self = self,
                            playing = state?.theCurrentPlayingVoiceMsg == model.id,
                            bubble = decorations.bubble,
                        )
                    }

                    4 -> {
                        // gift_num defaults to "1" when it is absent; for example, "3" renders as
                        // x3. A non-numeric value throws NumberFormatException.
                        ChatGiftMsg(
                            name = model.content.gift_name!!,
                            image = model.content.gift_icon_image!!,
                            num = (model.content.gift_num ?: "1").toInt(),
                        )
                    }

                    // Types 9 and 10 take the same inputs and differ only in which call composable
                    // draws the icon.
                    9 -> {
                        ChatVoiceCallMsg(
                            text = model.content.text ?: "",
                            self = self,
                            bubble = decorations.bubble,
                        )
                    }

                    10 -> {
                        ChatVideoCallMsg(
                            text = model.content.text ?: "",
                            self = self,
                            bubble = decorations.bubble,
                        )
                    }

                    else -> {
                        // Any type without its own branch, including 3, shows this placeholder.
                        // showProfitHint is not passed here, so it stays false.
                        ChatTextMsg(
                            text = "[该消息暂不支持]",
                            self = self,
                            bubble = decorations.bubble,
                        )
                    }
                }

                // The dropdown is composed inside the bubble Box, so its offset is relative to the
                // bubble. The press's y is replaced by a fixed -24 dp, so only the horizontal
                // press position carries through.
                if (popupVisibility.value) {
                    TheDropdown(
                        visibility = popupVisibility,
                        offset = popupOffset.value.copy(y = (-24).dp),
                        menus = menus,
                        onMenuSelected = { menu ->
                            when (menu.id) {
                                // These ids match the menu list built above: 0 revokes and 1
                                // deletes. If the matching callback is null, the choice does
                                // nothing.
                                0 -> onRevoke?.invoke()
                                1 -> onDelete?.invoke()
                                else -> Unit
                            }
                        },
                    )
                }
            }
        }
    }

    // For the user's own messages the row fills the width and the weighted content comes first,
    // which pushes the avatar to the end edge. The name and avatar come from loginInfo, with "???"
    // shown for a missing nickname.
    if (self) {
        Row(
            modifier =
                modifier
                    .fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top,
        ) {
            renderContent(loginInfo.nickname ?: "???")
            renderAvatar(loginInfo.avatar ?: "")
        }
    } else {
        // For others' messages the avatar comes first and then the content, with both name and
        // avatar taken from the conversation, defaulting to empty strings.
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top,
        ) {
            renderAvatar(conversation.avatar ?: "")
            renderContent(conversation.nickname ?: "")
        }
    }
}

/**
 * 聊天消息 - 文本消息。
 */
@Composable
fun ChatTextMsg(
    modifier: Modifier = Modifier,
    text: String,
    self: Boolean,
    showProfitHint: Boolean = false,
    bubble: Bubble,
) {
    // The padding is applied inside the nine-patch, so the text sits within the stretched area.
    // The user's own messages show the text alone. Others' messages use a centered column that can
    // add the red hint beneath the text.
    NinePatchBackground(name = bubble.name) {
        if (self) {
            Text(
                modifier =
                    modifier
                        .padding(horizontal = 16.dp, vertical = 8.dp),
                text = text,
                color = bubble.fg,
                fontSize = 16.sp,
            )
        } else {
            Column(
                modifier =
                    modifier
                        .padding(horizontal = 16.dp, vertical = 8.dp),
                verticalArrangement = Arrangement.spacedBy(2.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = text,
                    color = bubble.fg,
                    fontSize = 16.sp,
                )
                // The hint appears only on received text messages, and only when the caller passes
                // showProfitHint; the own-message branch ignores the flag.
                if (showProfitHint) {
                    Text(
                        text = "恭喜赚取1元收益",
                        color = Color.Red,
                        fontSize = 10.sp,
                    )
                }
            }
        }
    }
}


/**
 * Shows an image loaded by Coil in a fixed 128 dp square, cropped to fill and clipped to 8 dp
 * corners. The light grey background stays visible wherever no image has been drawn.
 */
@Composable
fun ChatImageMsg(modifier: Modifier = Modifier, image: String) {
    AsyncImage(
        model = image,
        contentDescription = "",
        modifier =
            modifier
                .size(128.dp)
                .clip(RoundedCornerShape(8.dp))
                .background(Color.LightGray, RoundedCornerShape(8.dp)),
        contentScale = ContentScale.Crop
    )
}

/**
 * 聊天消息 - 礼物消息
 */
@Composable
fun ChatGiftMsg(
    modifier: Modifier = Modifier,
    name: String,
    image: String,
    num: Int = 1,
) {
    // This card is not drawn on a nine-patch. It is a white rounded card 85% of the available
    // width, with a 36 dp icon beside a bold title and the count. For example, name 一个礼物 with num
    // 3 gives 送出一个礼物 over x3.
    Row(
        modifier =
            modifier
                .fillMaxWidth(0.85f)
                .background(Color.White, RoundedCornerShape(8.dp))
                .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        AsyncImage(
            model = image,
            contentDescription = "",
            modifier =
                Modifier.size(36.dp),
            contentScale = ContentScale.Crop,
        )
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = "送出$name",
                color = Color(0xE6000000),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
            )
            Text(
                text = "x$num",
                color = Color(0x66000000),
                fontSize = 12.sp,
            )
        }
    }
}

/**
 * 聊天消息 - 语音消息。
 *
 * ### 语音信息的渲染规则：
 * 自己发出：大气泡，小喇叭朝右。
 * 对方发出：大气泡，小喇叭朝左。
 */
@Composable
fun ChatVoiceMsg(
    modifier: Modifier = Modifier,
    model: String,
    duration: Int = 0,
    self: Boolean,
    playing: Boolean = false,
    bubble: Bubble,
) {
    // Holds three wave frames, using the light variants when bubble.isLight is true, and is
    // remembered per bubble. Index 2 is the static icon, and KeyframeDrawable indexes 0 to 2, so
    // the array needs at least three entries.
    val frames = remember(bubble) {
        if(bubble.isLight) {
            arrayOf(
                R.mipmap.v2_ic_voice_wave0_light,
                R.mipmap.v2_ic_voice_wave1_light,
                R.mipmap.v2_ic_voice_wave2_light,
            )
        } else {
            arrayOf(
                R.mipmap.ic_voice_wave0,
                R.mipmap.ic_voice_wave1,
                R.mipmap.ic_voice_wave2,
            )
        }
    }
    NinePatchBackground(name = bubble.name) {
        Row(
            modifier =
                modifier
                    .padding(horizontal = 16.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // duration is treated as milliseconds, and integer division truncates it: 32000 shows
            // 32" and 1500 shows 1".
            Text(text = "${duration / 1000}\"", color = bubble.fg, fontSize = 16.sp)
            HSpacer(width = 8.dp)
            // Others' messages rotate the icon 180° so that the wave faces the other way from the
            // user's own messages. While playing, KeyframeDrawable starts on frame 2 and animates
            // toward 0; otherwise frame 2 is shown still.
            if (playing) {
                KeyframeDrawable(
                    frames = frames,
                    from = 2,
                    to = 0,
                    modifier = Modifier.rotate(if (!self) 180f else 0f),
                )
            } else {
                MipmapImage(
                    frames[2],
                    modifier = Modifier.rotate(if (!self) 180f else 0f),
                )
            }
        }
    }
}

/**
 * 聊天消息 - 一对一语音通话
 */
@Composable
fun ChatVoiceCallMsg(
    modifier: Modifier = Modifier,
    text: String,
    self: Boolean,
    bubble: Bubble,
) {
    // The same icon resource is used on both sides, and only its position changes. endIcon puts it
    // after the text for the user's own messages, and icon puts it before the text for others. The
    // 8 dp padding is passed to HorizontalCompoundText separately from the 16×8 dp modifier
    // padding.
    NinePatchBackground(name = bubble.name) {
        val padding = PaddingValues(8.dp)
        if (self) {
            // 自己发出的，是语音通话图标在右
            HorizontalCompoundText(
                modifier =
                    modifier
                        .padding(horizontal = 16.dp, vertical = 8.dp),
                endIcon = if(bubble.isLight) R.mipmap.v2_ic_voice_call_light else R.mipmap.ic_chat_msg_voice_call,
                padding = padding,
            ) {
                Text(text = text, color = bubble.fg, fontSize = 16.sp)
            }
        } else {
            // 别人发出的，是语音通话图标在左
            HorizontalCompoundText(
                modifier =
                    modifier
                        .padding(horizontal = 16.dp, vertical = 8.dp),
                icon = if(bubble.isLight) R.mipmap.v2_ic_voice_call_light else R.mipmap.ic_chat_msg_voice_call,
                padding = padding,
            ) {
                Text(text = text, color = bubble.fg, fontSize = 16.sp)
            }
        }
    }
}

/**
 * 聊天消息 - 一对一视频通话
 */
@Composable
fun ChatVideoCallMsg(
    modifier: Modifier = Modifier,
    text: String,
    self: Boolean,
    bubble: Bubble,
) {
    // Unlike the voice call card, others' messages here use separate _left icon resources instead
    // of reusing the icon shown on the user's own messages.
    NinePatchBackground(name = bubble.name) {
        val padding = PaddingValues(8.dp)
        if (self) {
            HorizontalCompoundText(
                modifier =
                    modifier
                        .padding(horizontal = 16.dp, vertical = 8.dp),
                endIcon = if(bubble.isLight) R.mipmap.v2_ic_video_call_light else R.mipmap.ic_chat_msg_video_call,
                padding = padding,
            ) {
                Text(text = text, color = bubble.fg, fontSize = 16.sp)
            }
        } else {
            HorizontalCompoundText(
                modifier =
                    modifier
                        .padding(horizontal = 16.dp, vertical = 8.dp),
                icon = if(bubble.isLight) R.mipmap.v2_ic_video_call_light_left else R.mipmap.ic_chat_msg_video_call_left,
                padding = padding,
            ) {
                Text(text = text, color = bubble.fg, fontSize = 16.sp)
            }
        }
    }
}

/**
 * 播放关键帧动画
 *
 * @param modifier
 * @param frames 帧资源
 * @param from 播放起始帧索引
 * @param to 播放结束帧索引
 */
@Composable
fun KeyframeDrawable(
    modifier: Modifier = Modifier,
    @DrawableRes frames: Array<Int>,
    from: Int,
    to: Int,
) {
    // The index starts at from, so the first frame drawn is frames[from]. Switching it to to in
    // the effect below is what starts the animation.
    val index = remember { mutableIntStateOf(from) }

    // Every change of the target runs this infinite spec. Over 900 ms the value passes 0 at 0 ms,
    // 1 at 300 ms and 2 at 600 ms, ends at the target, and then restarts, so with to = 0 the index
    // keeps cycling. If from equals to, the target never changes and the image stays on that one
    // frame.
    val state by animateIntAsState(
        targetValue = index.intValue,
        animationSpec =
            infiniteRepeatable(
                animation =
                    keyframes {
                        durationMillis = 900
                        0 at 0
                        1 at 300
                        2 at 600
                    },
                repeatMode = RepeatMode.Restart,
            ),
        label = "Frames",
    )

    // The constant key makes this run once while the composable stays in composition. Leaving and
    // re-entering composition drops the remembered index back to from, and the effect runs again.
    LaunchedEffect("") {
        index.intValue = to
    }
    MipmapImage(id = frames[state], modifier = modifier)
}

/**
 * 使用九宫格拉伸的背景 Composable
 */
@Composable
fun NinePatchBackground(
    modifier: Modifier = Modifier,
    @DrawableRes id: Int,
    content: @Composable () -> Unit,
) {
    // The content is hosted in a ComposeView inside a FrameLayout, so the platform draws the
    // nine-patch stretching and Compose draws the children on top. `update`, which also runs right
    // after `factory`, sets the `content` lambda, so a new lambda passed on recomposition is
    // applied to the existing view.
    AndroidView(
        factory = { context ->
            FrameLayout(context).apply {
                setBackgroundResource(id) // 设置 NinePatch 背景
                // The ComposeView is the frame's only child. update relies on that when it casts
                // getChildAt(0).
                addView(ComposeView(context))
            }
        },
        modifier = modifier,
        update = {
            it.setBackgroundResource(id)
            (it.getChildAt(0) as ComposeView).setContent {
                content() // 设置内容布局
            }
        },
    )
}

/**
 * Resolves name as a mipmap in the app's own package on every composition; for example,
 * "chat_bubble_self_default" resolves to R.mipmap.chat_bubble_self_default. getIdentifier returns
 * 0 for an unknown name, and setBackgroundResource(0) then leaves the frame with no background
 * while the content still renders.
 */
@Composable
fun NinePatchBackground(
    modifier: Modifier = Modifier,
    name: String,
    content: @Composable () -> Unit,
) {
    val context = LocalContext.current
    NinePatchBackground(
        modifier = modifier,
        id = context.resources.getIdentifier(name, "mipmap", context.packageName),
        content = content,
    )
}

/**
 * Draws the default own-message bubble by resource id, to check the nine-patch stretching in the
 * IDE preview.
 */
@Preview()
@Composable
fun PreviewNinePatchBackground() {
    NinePatchBackground(id = R.mipmap.chat_bubble_self_default) {
        Text(text = "Hello world!")
    }
}

/**
 * Preview ChatMessageCards
 */
@Preview()
@Composable
fun PreviewRenderChatMessage() {
    // Stacks sample cards on a light background, one card for each of several rendering paths.
    // Every card shares one bubble decoration and uses ids of 0. No LocalChatStateProvider is set,
    // so the voice cards show their still icon.
    Column(
        modifier =
            Modifier
                .fillMaxWidth()
                .background(Color(0xFFF7F8FA)),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        val conversation =
            Conversation(
                id = 0,
                new_msg_content = "您有新的外卖订单",
                user_id = 0,
                nickname = "饿尼玛",
            )
        val loginInfo =
            LoginInfo(
                token = "",
                id = 0,
                nickname = "呆呆呆",
            )
        val decorations =
            UserDecorationBundle(
                bubble =
                    Bubble(
                        name = "chat_bubble_self_default",
                    ),
            )
        ChatMessageCard(
            conversation = conversation,
            model =
                ChatMessage(
                    id = 0,
                    user_id = 0,
                    type = 1,
                    content =
                        ChatContent(
                            type = 4,
                            to_user_id = 0,
                            text = "Hello world!",
                        ),
                ),
            self = false,
            loginInfo = loginInfo,
            decorations = decorations,
            modifier = Modifier.fillMaxWidth(),
        )

        ChatNoticeCard(
            conversation = conversation,
            model =
                ChatMessage(
                    id = 0,
                    user_id = 0,
                    type = 1,
                    content =
                        ChatContent(
                            type = 4,
                            to_user_id = 0,
                            text = "一条居中显示的通知",
                        ),
                ),
            modifier = Modifier.fillMaxWidth(),
        )

        ChatMessageCard(
            conversation = conversation,
            model =
                ChatMessage(
                    id = 0,
                    user_id = 0,
                    type = 1,
                    content =
                        ChatContent(
                            type = 4,
                            to_user_id = 0,
                            text = "Hello world!",
                        ),
                ),
            self = true,
            loginInfo = loginInfo,
            decorations = decorations,
            modifier = Modifier.fillMaxWidth(),
        )

        ChatMessageCard(
            conversation = conversation,
            model =
                ChatMessage(
                    id = 0,
                    user_id = 0,
                    type = 4,
                    content =
                        ChatContent(
                            type = 4,
                            to_user_id = 0,
                            gift_id = "0",
                            gift_name = "一个礼物",
                            gift_num = "3",
                        ),
                ),
            self = true,
            loginInfo = loginInfo,
            decorations = decorations,
            modifier = Modifier.fillMaxWidth(),
        )

        // The duration string "32" parses to 32 and is divided by 1000 with integer division, so
        // both voice samples display 0".
        ChatMessageCard(
            conversation = conversation,
            model =
                ChatMessage(
                    id = 0,
                    user_id = 0,
                    type = 11,
                    content =
                        ChatContent(
                            type = 11,
                            to_user_id = 0,
                            yuyinshichang = "32",
                        ),
                ),
            self = false,
            loginInfo = loginInfo,
            decorations = decorations,
            modifier = Modifier.fillMaxWidth(),
        )

        ChatMessageCard(
            conversation = conversation,
            model =
                ChatMessage(
                    id = 0,
                    user_id = 0,
                    type = 11,
                    content =
                        ChatContent(
                            type = 11,
                            to_user_id = 0,
                            yuyinshichang = "32",
                        ),
                ),
            self = true,
            loginInfo = loginInfo,
            decorations = decorations,
            modifier = Modifier.fillMaxWidth(),
        )

        // These two call samples cover the user's own voice-call layout, with the icon at the end,
        // and the received video-call layout, with its _left icon first.
        ChatMessageCard(
            conversation = conversation,
            model =
                ChatMessage(
                    id = 0,
                    user_id = 0,
                    type = 9,
                    content =
                        ChatContent(
                            type = 9,
                            to_user_id = 0,
                            text = "通话时长 00:00",
                        ),
                ),
            self = true,
            loginInfo = loginInfo,
            decorations = decorations,
            modifier = Modifier.fillMaxWidth(),
        )

        ChatMessageCard(
            conversation = conversation,
            model =
                ChatMessage(
                    id = 0,
                    user_id = 0,
                    type = 10,
                    content =
                        ChatContent(
                            type = 10,
                            to_user_id = 0,
                            text = "通话时长 00:00",
                        ),
                ),
            self = false,
            loginInfo = loginInfo,
            decorations = decorations,
            modifier = Modifier.fillMaxWidth(),
        )
    }
}
