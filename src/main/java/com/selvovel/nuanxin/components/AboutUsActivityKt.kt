package com.selvovel.nuanxin.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.selvovel.nuanxin.R
import com.selvovel.nuanxin.TouchableOpacity
import com.selvovel.nuanxin.VSpacer
import com.selvovel.nuanxin.MipmapImage
import com.selvovel.nuanxin.web.WebActivity

/**
 * Callers supply the outer modifier, which sets the size and background of the whole column; this
 * body adds neither itself.
 */
@Composable
fun AboutUsActivityBody(
    modifier: Modifier = Modifier,
    name: String,
    logo: String, // 自定义 App 的图标地址
    preview: Boolean = false, // 是否为预览状态
    onCheckUpdates: () -> Unit = {} // 检查更新
) {
    // Read once per composition. The click lambdas below use this context both for the packageName
    // checks and as the launch context for WebActivity.
    val context = LocalContext.current

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // 占位 32dp
        VSpacer(32.dp)
        // When preview is true, logo is never read and the launcher mipmap is drawn instead.
        // Otherwise Coil's AsyncImage loads whatever address logo holds into the same 72dp box.
        if (preview) {
            @Suppress("SpellCheckingInspection")
            MipmapImage(id = R.mipmap.rchz_ic_launcher,
                modifier = Modifier.size(72.dp) // 图标 72dp
            )
        } else {
            // 图标
            AsyncImage(
                model = logo,
                contentDescription = "",
                modifier = Modifier.size(72.dp) // 图标 72dp
            )
        }
        VSpacer(16.dp)

        Text(name, color = Color.Black)
        VSpacer(4.dp)
        // The version is a fixed literal here, so it shows the same text whatever build is
        // installed.
        Text("V2.1.4", color = Color.Gray, fontSize = 12.sp)
        VSpacer(16.dp)
        // Padding comes before background in this chain, so the white rounded card is inset 16dp
        // from each screen edge rather than filling it.
        Column(
            modifier = Modifier
                .padding(16.dp)
                .fillMaxWidth()
                .background(Color.White, shape = RoundedCornerShape(8.dp)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Only the package app.chat.v3 gets the two information-list rows. In every other
            // package the card starts at the service agreement row.
            if (context.packageName == "app.chat.v3") {
                TouchableOpacity(
                    onClick = {
                        WebActivity.start(
                            context,
                            "https://app.example/h5/#/pages/personalSharing/personalSharing",
                            "个人信息收集清单"
                        )
                    }
                ) {
                    RenderNav(title = "个人信息收集清单")
                }
                TouchableOpacity(
                    onClick = {
                        WebActivity.start(
                            context,
                            "https://app.example/h5/#/pages/thirdCollection/thirdCollection",
                            "第三方信息共享清单"
                        )
                    }
                ) {
                    RenderNav(title = "第三方信息共享清单")
                }
            }
            // Each row follows the same pattern. A TouchableOpacity wraps a RenderNav label, and
            // its click opens a web page whose WebActivity title matches the label.
            TouchableOpacity(
                onClick = {
                    WebActivity.start(
                        context,
                        "https://app.example/h5/#/pages/serviceAgreement/serviceAgreement",
                        "服务协议"
                    )
                }
            ) {
                RenderNav(title = "服务协议")
            }
            TouchableOpacity(
                onClick = {
                    WebActivity.start(
                        context,
                        "https://app.example/h5/#/pages/privacyPolicy/privacyPolicy",
                        "隐私政策"
                    )
                }
            ) {
                RenderNav(title = "隐私政策")
            }

            // This row and the next open the same help-center detail page; only question_id in the
            // address differs (1 and 2).
            TouchableOpacity(
                onClick = {
                    WebActivity.start(
                        context,
                        "https://app.example/h5/#/pages/helpcenter/detail?question_id=1",
                        "防诈骗指南"
                    )
                }
            ) {
                RenderNav(title = "防诈骗指南")
            }

            TouchableOpacity(
                onClick = {
                    WebActivity.start(
                        context,
                        "https://app.example/h5/#/pages/helpcenter/detail?question_id=2",
                        "App备案信息"
                    )
                }
            ) {
                RenderNav(title = "App备案信息")
            }
            // Nothing is checked here; the default callback is empty, so the row does nothing
            // unless the caller passes a handler.
            TouchableOpacity(onClick = { onCheckUpdates() }) {
                RenderNav(title = "检查更新")
            }
        }
        // 按包名选择版权文案
        val copyright = when (context.packageName) {
            "com.selvovel.chat" -> "Copyright ©2024 Demo Chat\n All Rights Reserved \n Example Corp"
            "com.zdnorm.alfriend" -> "Copyright ©2024 Demo Chat\n All Rights Reserved \n Example Corp"
            "com.selvovel.app326" -> "Copyright ©2024 Demo Match\n All Rights Reserved \n Sample Network Corp"
            else -> ""
        }
        Text(
            copyright,
            modifier = Modifier.fillMaxWidth(),
            color = Color.LightGray,
            fontSize = 12.sp,
            textAlign = TextAlign.Center,
            lineHeight = 18.sp
        )
    }
}

@Preview(showBackground = true)
@Composable
fun PreviewAboutUsActivityBody() {
    val context = LocalContext.current

    // The logo address is built from the running package's launcher mipmap. However, preview =
    // true means the body draws its own mipmap image and never reads logo.
    AboutUsActivityBody(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFFF7F8FA)),
        name = "Demo Chat",
        logo = "android.resource://${context.packageName}/mipmap/rchz_ic_launcher",
        preview = true
    )
}
