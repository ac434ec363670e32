/*
 * Draws two parts of the daily sign-in UI in Compose, plus a preview of the profile tab.
 * RenderSignItem turns one SignItem into a small day tile whose colors follow its is_qiandao flag
 * and the caller's selected state. SignSuccessDialog shows the reward card and passes button taps
 * to onAction, while onDismiss runs only when the dialog leaves composition.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selvovel.nuanxin.MipmapImage
import com.selvovel.nuanxin.R
import com.selvovel.nuanxin.ThePrimaryTextButton
import com.selvovel.nuanxin.VSpacer
import com.selvovel.nuanxin.api.LoginInfo
import com.selvovel.nuanxin.api.SignItem

@Composable
fun RenderSignItem(
    modifier: Modifier = Modifier,
    index: Int = 0,
    selected: Boolean = false,
    model: SignItem,
) {
    // The grey fill is used only when is_qiandao is not 1 and the tile is not selected. A signed
    // day or a selected day gets the blue fill, so is_qiandao = 0 with selected = true still turns
    // blue.
    val bgColor = if (model.is_qiandao != 1 && !selected) Color(0xfff7f9f8) else Color(0xffecf5ff)
    Column(
        modifier
            .background(bgColor, RoundedCornerShape(4.dp))
            .padding(horizontal = 8.dp, vertical = 4.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {


        // index is zero-based, so index 0 shows day 1. The text is green only when is_qiandao
        // equals 1; otherwise it is translucent black.
        Text(text = "第${index+1}天", color = if (model.is_qiandao == 1) Color(0xff206041) else Color(0x99000000), fontSize = 10.sp, lineHeight = 10.sp)
        MipmapImage(R.mipmap.ic_sign_fuck)
        // Shows the score after an x, so score 5 gives x5, using the same color rule as the day
        // label.
        Text(text = "x${model.score}", color = if (model.is_qiandao == 1) Color(0xff206041) else Color(0x99000000), fontSize = 10.sp, lineHeight = 10.sp)
    }
}

@Composable
fun SignSuccessDialog(modifier: Modifier = Modifier,dialogId: Int = 0,reward: Int = 0, onAction: () -> Unit = {}, onDismiss: () -> Unit = {}) {
    // Notify the caller once the dialog leaves the composition.
    DisposableEffect(Unit){
        // Keying on Unit sets the effect up once, so recomposition does not restart it and
        // onDismiss runs once, on removal.
        onDispose {
            onDismiss()
        }
    }
    Column(
        modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(Color.White, RoundedCornerShape(8.dp))
            .padding(horizontal = 16.dp, vertical = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = "温馨提示",
            color = Color(0xffff7d00),
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold
        )
        VSpacer(16.dp)


        Text(
            "今日签到奖励",
            modifier = Modifier.fillMaxWidth(),
            color = Color(0x99000000),
            fontSize = 24.sp,
            textAlign = TextAlign.Center
        )
        VSpacer(height = 16.dp)
        // reward goes straight into the message, so reward = 10 shows 10.
        Text(
            "获得${reward}钻石",
            modifier = Modifier.fillMaxWidth(),
            color = Color(0x99000000),
            fontSize = 14.sp,
            textAlign = TextAlign.Center
        )
        VSpacer(height = 32.dp)
        // Tapping calls only onAction. onDismiss fires only once the caller stops composing the
        // dialog.
        ThePrimaryTextButton(text = "开心收下", onClick = onAction)

    }
}

@Preview
@Composable
fun PreviewMainTabProfile() {
    MainTabProfile(
        Modifier.fillMaxSize(),
        LoginInfo(
            "",
            id = 10086,
            gender = 1,
        )
    )
}
