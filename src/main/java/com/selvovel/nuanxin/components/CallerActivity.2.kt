/*
 * Renders the outgoing-call ringing screen from room info read through a composition local,
 * showing the callee's avatar and nickname, an optional cost line gated by a build flag, and a
 * hang-up button. The one onCancel callback is reached three ways: a system back press, the
 * hang-up button, or a one-minute timeout. The preview wraps the screen in a provider with sample
 * data because Calling cannot run without one.
 */
package com.selvovel.nuanxin.components

import androidx.activity.OnBackPressedDispatcher
import androidx.activity.addCallback
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.CallEnd
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.selvovel.nuanxin.BuildConfig
import com.selvovel.nuanxin.CSpring
import com.selvovel.nuanxin.NavigationBarHolder
import com.selvovel.nuanxin.TouchableOpacity
import com.selvovel.nuanxin.VSpacer
import com.selvovel.nuanxin.api.LoginInfo
import com.selvovel.nuanxin.api.SocialUser

import kotlinx.coroutines.delay

/**
 * The default factory throws, so every reader of this local must sit under a
 * CompositionLocalProvider that supplies a value; Calling reads it first thing.
 */
val LocalCallerRoomInfoState = compositionLocalOf<LocalCallerRoomInfo> {
    error("not provided")
}

/**
 * The ringing screen shown while calling the callee; cancels on back press or after 60 seconds.
 */
@Composable
fun Calling(modifier: Modifier = Modifier, backPressedDispatcher: OnBackPressedDispatcher? = null, onCancel: (() -> Unit)? = null) {
  val roomInfoState = LocalCallerRoomInfoState.current
  DisposableEffect(backPressedDispatcher) {
    // addCallback registers a new callback, which is removed from the dispatcher when Calling
    // leaves the composition.
    val callback = backPressedDispatcher?.addCallback { onCancel?.invoke() }
    onDispose { callback?.remove() }
  }
  // The constant key starts the timer once when Calling enters composition, so recomposition does
  // not restart it; leaving composition cancels the delay before onCancel runs.
  LaunchedEffect("") {
    // Give up ringing after one minute
    delay(60000)
    onCancel?.invoke()
  }
  Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally, modifier = modifier) {
    VSpacer(72.dp)
    Avatar(avatar = roomInfoState.callee.avatar ?: "", size = 85.dp)
    VSpacer(42.dp)
    Text(roomInfoState.callee.nickname ?: "", color = Color.White, fontSize = 20.sp)
    VSpacer(16.dp)
    Text("正在呼叫...", color = Color(0xFFECE2FB), fontSize = 13.sp)
    if (BuildConfig.FEATURE_SHOW_COST_WHILE_RINGING) {
      VSpacer()
      Cost(
        roomId = roomInfoState.roomId,
        target = roomInfoState.callee,
        inPreview = true)
    }
    CSpring()
    // Tapping ends the call through the same onCancel as back press and the timeout.
    TouchableOpacity(onClick = { onCancel?.invoke() }) {
      Icon(
          Icons.Rounded.CallEnd,
          contentDescription = null,
          tint = Color.White,
          modifier = Modifier.background(Color(0xFFE7415E), CircleShape))
    }
    VSpacer()
    NavigationBarHolder()
  }
  Ring()
}

@Preview(widthDp = 375)
@Composable
fun PreviewCalling() {
  val info = LocalCallerRoomInfo(-1,
  LoginInfo("", 1),
  callee = SocialUser(id = 2, nickname = "明太祖"))
  // With no dispatcher or onCancel passed, back press, the button and the timeout all do nothing
  // in the preview.
  CompositionLocalProvider(LocalCallerRoomInfoState provides info) { Calling()  }
}
