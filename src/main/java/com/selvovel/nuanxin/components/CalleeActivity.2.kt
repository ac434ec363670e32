/*
 * Draws the incoming-call ringing screen: the caller's avatar and nickname, a voice-or-video
 * invitation line, an optional cost panel, and reject and answer buttons, with Ring() composed
 * after the column. All room data comes from LocalCalleeRoomInfoState, so any caller of Ringing
 * must first supply a LocalCalleeRoomInfo through CompositionLocalProvider, as the preview does
 * with sample data.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.selvovel.nuanxin.BuildConfig
import com.selvovel.nuanxin.NavigationBarHolder
import com.selvovel.nuanxin.R
import com.selvovel.nuanxin.StatusBarHolder
import com.selvovel.nuanxin.TouchableOpacity
import com.selvovel.nuanxin.VSpacer
import com.selvovel.nuanxin.CSpring
import com.selvovel.nuanxin.api.LoginInfo
import com.selvovel.nuanxin.api.SocialUser

/**
 * No default value exists, so reading this local outside a provider throws
 * IllegalStateException("not provided").
 */
val LocalCalleeRoomInfoState = compositionLocalOf<LocalCalleeRoomInfo> { throw IllegalStateException("not provided") }

@Composable
fun Ringing(modifier: Modifier = Modifier, type: Int = 1, onReject: (() -> Unit)? = null, onAnswer: (() -> Unit)? = null) {
    val info = LocalCalleeRoomInfoState.current

    Column(horizontalAlignment = Alignment.CenterHorizontally, modifier = modifier){
        StatusBarHolder()
        VSpacer(72.dp)
        // A null avatar or nickname falls back to an empty string rather than failing.
        Avatar(avatar = info.caller.avatar ?: "", size = 85.dp)
        VSpacer(42.dp)
        Text(info.caller.nickname ?: "", fontSize = 20.sp, color = Color.White)
        VSpacer()
        // A type of 1 gives the voice-call wording, and any other value, such as 2, gives the
        // video-call wording.
        Text("邀请您${if(type == 1) "语音通话" else "视频通话"}...", fontSize = 13.sp, color = Color(0xFFECE2FB))
        // The build configuration flag decides at compile time whether the cost panel for this
        // room and caller appears.
        if(BuildConfig.FEATURE_SHOW_COST_WHILE_RINGING) {
            VSpacer()
            Cost(roomId = info.roomId, target = info.caller, inPreview = true)
        }
        CSpring()
        Row (horizontalArrangement = Arrangement.spacedBy(64.dp), verticalAlignment = Alignment.CenterVertically) {
            // Both callbacks are optional, and when one is null, tapping its button does nothing.
            TouchableOpacity(onClick = { onReject?.invoke() }) {
                Image(painter = painterResource(id = R.drawable.hang), contentDescription = "拒绝", modifier = Modifier.width(52.dp).height(52.dp))
            }
            TouchableOpacity(onClick = { onAnswer?.invoke() }) {
                Image(painter = painterResource(id = R.drawable.answer), contentDescription = "接听", modifier = Modifier.width(52.dp).height(52.dp))
            }
        }

        VSpacer()

        NavigationBarHolder()
    }

    // Ring() is called outside the Column, so it is not placed in the column's vertical layout.
    Ring()
}

@Preview
@Composable
fun PreviewRing() {
    val caller = SocialUser(2, "唐太宗")
    val loginInfo = LoginInfo("", 1)
    // Builds sample room data with roomId 0 to feed the provider below.
    val roomInfo = LocalCalleeRoomInfo(0, caller, loginInfo)

    CompositionLocalProvider(LocalCalleeRoomInfoState provides roomInfo) {
    }
}
