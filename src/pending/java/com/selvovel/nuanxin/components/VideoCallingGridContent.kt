/*
 * Fills a lazy grid with five call-control cells in a fixed order: mini chat, mute, ringtone
 * toggle, camera switch and gift sending. Callers build it with the current call state and
 * callbacks, then invoke it with a LazyGridScope, which adds the items. Only inputMode is shared
 * mutable state, and it is passed through to MiniChatContent; every other value stays as it was
 * when this object was built. Null camera or gift callbacks still show their cells, but tapping
 * them does nothing.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.material.Text
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp

import com.selvovel.nuanxin.R
import com.selvovel.nuanxin.TouchableOpacity
import com.selvovel.nuanxin.VerticalCompoundText
import com.selvovel.nuanxin.api.Conversation

/**
 * ringtone and iconMute are plain values, so showing a changed state needs a new instance built
 * with the new values and invoked again.
 */
class VideoCallingGridContent(
    private val miniChatConversation: Conversation,
    private val inputMode: MutableState<Boolean>,
    private val onModifyBeautySettings: () -> Unit,
    private val onMute: () -> Unit,
    private val iconMute: Int,
    private val onRingtone: () -> Unit,
    private val ringtone: Boolean,
    private val onSwitchCamera: (() -> Unit)?,
    private val onSendGift: (() -> Unit)?
) : (LazyGridScope) -> Unit {
    /**
     * The item calls run in sequence, so their order is the order of the cells on screen.
     */
    override fun invoke(grid: LazyGridScope) {
        with(grid) {
            item {
                // The mini chat's icon press goes to onModifyBeautySettings.
                MiniChatContent(
                    conversation = miniChatConversation,
                    inputMode = inputMode,
                    onPressIcon = onModifyBeautySettings
                )
            }
            item { MuteContent(onMute = onMute, iconMute = iconMute) }
            item {
                // Tapping calls onRingtone; both the icon and the label are chosen from ringtone,
                // for example true picks ic_call_ringtone_on.
                TouchableOpacity(
                    alignment = Alignment.Center,
                    onPress = onRingtone,
                    content = {
                        VerticalCompoundText(
                            image = if (ringtone) R.mipmap.ic_call_ringtone_on else R.mipmap.ic_call_ringtone_off,
                            text = {
                                Text(
                                    text = "扬声器已${if (ringtone) "关" else "开"}",
                                    color = Color.White,
                                    fontSize = 14.sp,
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 1
                                )
                            }
                        )
                    }
                )
            }
            item {
                // When onSwitchCamera is null, the tap still runs this lambda but invokes nothing.
                TouchableOpacity(
                    alignment = Alignment.Center,
                    onPress = { onSwitchCamera?.invoke() },
                    content = {
                        VerticalCompoundText(
                            image = R.mipmap.ic_video_call_switch_camera,
                            text = {
                                Text(
                                    text = "切换摄像头",
                                    color = Color.White,
                                    fontSize = 14.sp,
                                    overflow = TextOverflow.Ellipsis,
                                    softWrap = false,
                                    maxLines = 1
                                )
                            }
                        )
                    }
                )
            }
            item {
                // Handles a null onSendGift the same way as the camera cell.
                TouchableOpacity(
                    alignment = Alignment.Center,
                    onPress = { onSendGift?.invoke() },
                    content = {
                        VerticalCompoundText(
                            image = R.mipmap.ic_send_gift,
                            text = {
                                Text(
                                    text = "送礼物",
                                    color = Color.White,
                                    fontSize = 14.sp,
                                    overflow = TextOverflow.Ellipsis,
                                    softWrap = false,
                                    maxLines = 1
                                )
                            }
                        )
                    }
                )
            }
        }
    }
}
