/*
 * Two stateless composables that hold no state and send every tap to caller-supplied lambdas.
 * SendGiftDialog draws a white rounded card with a title, a centred prompt and a single button
 * wired to onSend. Bottom lays out a wide chat button followed by follow, voice and video touch
 * targets, with the follow label chosen by the focused flag.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selvovel.nuanxin.HSpacer
import com.selvovel.nuanxin.R
import com.selvovel.nuanxin.TheButton
import com.selvovel.nuanxin.ThePrimaryTextButton
import com.selvovel.nuanxin.TouchableOpacity
import com.selvovel.nuanxin.VSpacer
import com.selvovel.nuanxin.VerticalCompoundText

// Gift confirmation card asking whether to send a gift as well.
@Composable
fun SendGiftDialog(modifier: Modifier = Modifier, onSend: () -> Unit = {}) {
  Column(
    modifier =
      modifier
        .fillMaxWidth()
        .wrapContentHeight()
        .background(Color.White, RoundedCornerShape(8.dp))
        .padding(16.dp),
    horizontalAlignment = Alignment.CenterHorizontally,
  ) {
    Text(
      text = "温馨提示",
      color = Color(0xFFFF7D00),
      fontSize = 18.sp,
      fontWeight = FontWeight.Bold,
    )
    VSpacer(16.dp)
    Text(
      modifier = Modifier.fillMaxWidth(),
      text = "亲，您也要赠送一个吗？",
      color = Color(0x99000000),
      fontSize = 14.sp,
      textAlign = TextAlign.Center,
    )
    VSpacer(32.dp)
    // This button is the card's only control, so onSend is the only callback it reports.
    ThePrimaryTextButton(text = "送一个", onClick = onSend)
  }
}

// Row of action buttons at the foot of the user home screen.
@Composable
fun Bottom(
  modifier: Modifier = Modifier,
  onChat: (() -> Unit) = {},
  onToggleFocusOnUser: (() -> Unit) = {},
  focused: Boolean = false,
  onVoiceCall: () -> Unit = {},
  onVideoCall: () -> Unit = {},
) {
  Row(
    modifier = modifier.background(Color.White).padding(horizontal = 24.dp, vertical = 12.dp),
    verticalAlignment = Alignment.CenterVertically,
    horizontalArrangement = Arrangement.Start,
  ) {
    // weight(1f) gives this button all the row width left after the three fixed-size targets. The
    // end padding comes before background, so the 24dp gap stays outside the pill.
    // RoundedCornerShape(50) means 50 percent corners, which makes rounded ends on a 44dp height.
    TheButton(
      modifier =
        Modifier.padding(end = 24.dp)
          .weight(1f)
          .height(44.dp)
          .background(Color(0xFFE86BFC), RoundedCornerShape(50)),
      onClick = onChat,
    ) {
      Text(text = "发消息", color = Color.White)
    }

    TouchableOpacity(onClick = onToggleFocusOnUser) {
      VerticalCompoundText(
        icon = R.mipmap.ic_user_focus_add,
        text = {
          Text(
            text = if (focused) "已关注" else "关注Ta",
            color = Color(0xFFFF5100),
            fontSize = 10.sp,
          )
        },
      )
    }

    HSpacer(20.dp)

    TouchableOpacity(onClick = onVoiceCall) { Text("语音") }

    HSpacer(20.dp)

    TouchableOpacity(onClick = onVideoCall) { Text("视频") }
  }
}
