/*
 * Two Compose views for startup prompts: a consent dialog that asks the user to accept the service
 * agreement and privacy policy, and a retry panel for when the server can't be reached. Neither
 * view keeps state. Each reports the user's choice through a callback, so the caller decides
 * whether to keep showing it, exit or retry. In the consent dialog, the two policy links open
 * WebActivity, and every answer ends up as onConfirm(true) or onConfirm(false).
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogProperties
import com.selvovel.nuanxin.LinkText
import com.selvovel.nuanxin.LinkTextData
import com.selvovel.nuanxin.TheButton
import com.selvovel.nuanxin.ThePrimaryTextButton
import com.selvovel.nuanxin.VSpacer
import com.selvovel.nuanxin.web.WebActivity

/**
 * onConfirm(true) means the user accepted and onConfirm(false) means refusal. The dialog stays on
 * screen until the caller stops composing it.
 */
@Composable
fun FuckAppMarketDialog(
    modifier: Modifier = Modifier, onConfirm: (Boolean) -> Unit = {}
) {
    // Captured during composition because the link click lambdas run later, outside composition,
    // and need a Context to start WebActivity.
    val context = LocalContext.current
    // The properties below turn off dismissal by back press and outside tap, so the answer
    // normally comes from one of the two buttons. Any dismiss request that does arrive counts as a
    // refusal.
    AlertDialog(
        onDismissRequest = { onConfirm(false) },
        buttons = {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .border(0.5.dp, Color.LightGray), // 添加边框
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Both buttons take weight 1f and the divider has a fixed width, so on a 300dp row
                // each button gets (300 - 0.5) / 2 = 149.75dp.
                TheButton(
                    Modifier.weight(1f).height(44.dp), content = {
                        Text(
                            text = "拒绝并退出应用",
                            fontSize = 15.sp,
                            color = Color(0xff666666)
                        )
                    }, onClick = {
                        onConfirm(false)
                    }
                )
                // Thin vertical divider, as tall as the buttons, drawn between the refuse and
                // accept buttons.
                Box(
                    modifier = Modifier
                        .size(0.5.dp, 44.dp)
                        .background(Color.LightGray)
                )
                // The accept button uses blue, medium-weight text so it stands apart from the grey
                // refuse button.
                TheButton(
                    Modifier.weight(1f).height(44.dp), content = {
                        Text(
                            text = "同意接受我们的服务",
                            fontSize = 15.sp,
                            color = Color(0xFF3878FF),
                            fontWeight = FontWeight.W500
                        )
                    }, onClick = {
                        onConfirm(true)
                    }
                )
            }
        },
        modifier = modifier.background(Color.White, RoundedCornerShape(8.dp)),
        title = {
            Text(
                text = "温馨提示",
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold
            )
        },
        text = {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                val textStyle = TextStyle(fontSize = 13.sp)
                // Segments are joined in list order. Plain segments have no tag or onClick. Each
                // policy segment carries its page address in tag, and its onClick passes that
                // address to WebActivity with a page title.
                LinkText(
                    style = textStyle, linkTextData = listOf(
                        LinkTextData(text = "请您务必仔细阅读，充分理解服务协议和隐私政策各条款，包括但不限于为了向您提供即时通讯，内容分享等服务，我们需要收集您设备信息和个人信息，您可以在设置中查看，管理您的授权。"),
                        LinkTextData(text = "您可阅读"),
                        LinkTextData(
                            text = "《隐私政策》",
                            tag = "https://policy.example/h5/#/pages/privacyPolicy/privacyPolicy",
                            annotation = "https://policy.example/h5/#/pages/privacyPolicy/privacyPolicy",
                            onClick = {
                                WebActivity.start(context, it.tag, "隐私政策")
                            },
                            color = Color(0xFFDE5AFE)
                        ),
                        LinkTextData(text = "和"),
                        LinkTextData(
                            text = "《服务协议》",
                            tag = "https://policy.example/h5/#/pages/serviceAgreement/serviceAgreement",
                            annotation = "https://policy.example/h5/#/pages/serviceAgreement/serviceAgreement",
                            onClick = {
                                WebActivity.start(context, it.tag, "服务协议")
                            },
                            color = Color(0xFFDE5AFE)
                        ),
                        LinkTextData(text = "了解详细信息，如您同意，请点击同意接受我们的服务。")
                    )
                )
            }
        },
        backgroundColor = Color.White,
        properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false)
    )
}

/**
 * Uses the default no-op onConfirm, so taps in the preview do nothing.
 */
@Preview
@Composable
fun PreviewFuckAppMarketDialog() {
    FuckAppMarketDialog(
        Modifier.fillMaxWidth()
    )
}

/**
 * Not a window itself: it only draws a white rounded card, so the caller must place it inside a
 * dialog or overlay. onRetry is its only output.
 */
@Composable
fun RetryDialog(modifier: Modifier = Modifier, onRetry: () -> Unit = {}) {
    Column(
        modifier = modifier.fillMaxWidth().wrapContentHeight()
            .background(Color.White, RoundedCornerShape(8.dp))
            .padding(horizontal = 16.dp, vertical = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = "温馨提示", color = Color(0xFFFF7D00), fontSize = 18.sp, fontWeight = FontWeight.W700
        )
        // 16dp of space under the title, and 32dp further down above the button, separate the
        // three parts of the card.
        VSpacer(height = 16.dp)
        Text(
            text = "当前无法连接到服务器，请稍后重试",
            modifier = Modifier.fillMaxWidth(),
            color = Color(0x99000000),
            fontSize = 14.sp,
            textAlign = TextAlign.Center
        )
        VSpacer(height = 32.dp)
        ThePrimaryTextButton(text = "重试") {
            onRetry.invoke()
        }
    }
}
