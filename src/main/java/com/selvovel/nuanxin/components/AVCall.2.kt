/*
 * Lays out a voice-call screen with Jetpack Compose. The top column holds the status bar spacer,
 * the other user with the elapsed duration, an optional small-window toggle and the cost area. The
 * bottom column holds three five-column grids of call buttons. An outer Box stacks a round
 * voice-wave image over the centre of both. All state comes in through parameters, and taps go out
 * through the callbacks; null hangup, gift and small-window callbacks leave their buttons doing
 * nothing.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selvovel.nuanxin.BuildConfig
import com.selvovel.nuanxin.MipmapImage
import com.selvovel.nuanxin.R
import com.selvovel.nuanxin.StatusBarHolder
import com.selvovel.nuanxin.TouchableOpacity
import com.selvovel.nuanxin.VerticalCompoundText
import com.selvovel.nuanxin.api.SocialUser

@Composable
fun VoiceCalling(
    modifier: Modifier = Modifier,
    roomId: Int,
    target: SocialUser,
    duration: Int = 0,
    balance: Int? = null,
    mute: Boolean = false,
    ringtone: Boolean = false,
    onHangup: (() -> Unit)? = null,
    onMute: (() -> Unit)? = null,
    onRingtone: (() -> Unit)? = null,
    onSendGift: (() -> Unit)? = null,
    onUseSmallWindow: (() -> Unit)? = null,
    onRecharge: (() -> Unit)? = null,
    onLackOfBalance: () -> Unit = {},
    inPreview: Boolean = false,
) {
    // The icon is recomputed only when mute changes: ic_call_muted while muted, ic_call_mute
    // otherwise.
    val iconMute = remember(mute) {
        if (mute) R.mipmap.ic_call_muted else R.mipmap.ic_call_mute
    }
    Box(contentAlignment = Alignment.Center) {
        // The caller's modifier is applied to this column, not to the outer Box. When that
        // modifier gives the column a height, SpaceBetween pins the info column to the top and the
        // button column to the bottom.
        Column(
            modifier
                .padding(horizontal = 16.dp, vertical = 0.dp),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Column(
                modifier = Modifier
                    .align(Alignment.Start)
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.Start
            ) {
                StatusBarHolder()

                Target(user = target, duration = duration)

                // This is a build-time flag; when it is false the toggle is never composed and
                // onUseSmallWindow cannot be reached from this screen.
                if (BuildConfig.FEATURE_SMALL_WINDOW) {
                    ToggleSmallWindow {
                        onUseSmallWindow?.invoke()
                    }
                }

                // Balance, inPreview and onLackOfBalance are handed straight to Cost; this
                // function does not react to the balance itself.
                Cost(roomId = roomId, target = target, balance = balance, onLackOfBalance = onLackOfBalance, inPreview = inPreview)
            }
            Column(
                Modifier
                    .fillMaxWidth()
                    .padding(bottom = 16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // Each grid has five fixed columns, so this row of five fills it while the
                // three-item row below leaves its last two cells empty.
                LazyVerticalGrid(
                    columns = GridCells.Fixed(5),
                    modifier = Modifier.fillMaxWidth(),
                    contentPadding = PaddingValues(horizontal = 16.dp, vertical = 0.dp),
                ) {
                    item {
                        // With id left at 0 this cell shows no label, and with the default onClick
                        // a tap does nothing.
                        CallToolbarItem(R.mipmap.ic_call_share_purple)
                    }
                    item { CallToolbarItem(R.mipmap.ic_call_1v1_chat, id = R.string.call_toolbar_1v1_chat) }
                    item { CallToolbarItem(R.mipmap.ic_call_face_attraction, id = R.string.call_toolbar_face_attraction) }
                    item { CallToolbarItem(R.mipmap.ic_call_rank, id = R.string.call_toolbar_rank) }
                    // Content is invoked with the VoiceRechargeItem as its receiver.
                    item { with(VoiceRechargeItem(onRecharge)) { Content() } }
                }

                LazyVerticalGrid(
                    columns = GridCells.Fixed(5),
                    modifier = Modifier.fillMaxWidth(),
                    contentPadding = PaddingValues(horizontal = 16.dp, vertical = 0.dp),
                ) {
                    item { CallToolbarItem(R.mipmap.ic_call_screenshot, id = R.string.call_toolbar_screenshot) }
                    item { CallToolbarItem(R.mipmap.ic_call_world, id = R.string.call_toolbar_world) }
                    // A null onHangup falls back to an empty lambda, so the button still renders
                    // but has no effect.
                    item {
                        CallToolbarItem(
                            R.mipmap.ic_call_hangup,
                            onClick = onHangup ?: {},
                        )
                    }
                }

                // Unlike the two grids above, this grid has no horizontal content padding, so its
                // five columns are wider and do not line up with the cells above.
                LazyVerticalGrid(
                    columns = GridCells.Fixed(5),
                    modifier = Modifier.fillMaxWidth(),
                    contentPadding = PaddingValues(horizontal = 0.dp, vertical = 0.dp),
                ) {
                    item { CallToolbarItem(R.mipmap.ic_call_speaker, id = R.string.call_toolbar_mute) }
                    // Keying remember on onMute keeps one click object across recompositions until
                    // a different callback is passed; the object built from iconMute is invoked
                    // directly as the content.
                    item { TouchableOpacity(contentAlignment = Alignment.Center, onClick = remember(onMute) { MuteClick(onMute) }, content = { MuteIconText(iconMute)() }) }
                    item { TouchableOpacity(contentAlignment = Alignment.Center, onClick = remember(onRingtone) { RingtoneClick(onRingtone) }, content = { RingtoneIcon(ringtone)() }) }
                    item { TouchableOpacity(contentAlignment = Alignment.Center, onClick = { onSendGift?.invoke() }, content = AVCallLambda4) }
                }
            }
        }

        // This image is declared after the Column, so it draws on top, centred by the Box.
        // RoundedCornerShape(50) means 50 percent corners, which turns the 192dp box into a circle
        // behind a semi-transparent fill.
        MipmapImage(
            id = R.mipmap.ic_call_voice_wave,
            modifier = Modifier
                .size(192.dp)
                .background(Color(0x8A221038), shape = RoundedCornerShape(50)),
            contentScale = ContentScale.Inside,
        )
    }
}

/**
 * Draws one tappable toolbar cell: an icon above an optional label, centred inside
 * TouchableOpacity. An id of 0 means no label; any other id is read as a string resource and shown
 * in white at 14sp. The onClick default does nothing.
 */
@Composable
internal fun CallToolbarItem(icon: Int, id: Int = 0, onClick: () -> Unit = {}) {
    TouchableOpacity(contentAlignment = Alignment.Center, onClick = onClick) {
        VerticalCompoundText(icon = icon) {
            if (id != 0) Text(stringResource(id), color = Color.White, fontSize = 14.sp)
        }
    }
}
