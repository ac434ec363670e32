package com.selvovel.nuanxin.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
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
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selvovel.nuanxin.Background
import com.selvovel.nuanxin.MipmapImage
import com.selvovel.nuanxin.TheButton
import com.selvovel.nuanxin.VSpacer
import com.selvovel.nuanxin.avatarPlaceHolder
import com.selvovel.nuanxin.backgroundResId

/**
 * Every callback defaults to a no-op, so the body renders with no arguments, as the preview below
 * does.
 */
@Composable
fun SetAvatarActivityBody(
    modifier: Modifier = Modifier,
    onSelectAvatar: () -> Unit = {},
    onCaptureAvatar: () -> Unit = {},
    onSkip: () -> Unit = {},
) {
    // Read once here because avatarPlaceHolder needs a Context.
    val context = LocalContext.current
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Arrangement.End pins the skip button to the right edge, 16dp in. Its border colour has
        // 0xe6 alpha, about 90% opaque black.
        Row(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 0.dp).fillMaxWidth(),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.Top,
        ) {
            // 右移
            TheButton(
                modifier = Modifier.size(60.dp, 24.dp)
                    .border(1.dp, Color(0xe6000000), RoundedCornerShape(50)),
                onClick = onSkip,
            ) {
                Text("跳过", color = Color(0xff4e4e4e), fontSize = 13.sp)
            }
        }
        VSpacer(54.dp)
        // The 170dp placeholder has one label on its left and a column of two labels on its right,
        // held 64dp apart.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                "五官分明",
                modifier = Modifier
                    .background(Color(0xfffdd6ed)),
                color = Color(0xff821a1a),
                fontSize = 12.sp)
            MipmapImage(
                id = avatarPlaceHolder(context),
                modifier = Modifier.size(170.dp),
            )
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    "真人头像",
                    modifier = Modifier
                        .background(Color(0xfffdd6ed)),
                    color = Color(0xff821a1a),
                    fontSize = 12.sp)
                VSpacer(64.dp)
                Text(
                    "画面清晰",
                    modifier = Modifier
                        .background(Color(0xfffdd6ed)),
                    color = Color(0xff821a1a),
                    fontSize = 12.sp)
            }
        }
        VSpacer(72.dp)
        Text(
            "上传真实头像将吸引更多有缘人哦~",
            modifier = Modifier.fillMaxWidth(),
            color = Color(0xe6000000),
            fontSize = 16.sp,
            textAlign = TextAlign.Center
        )
        VSpacer(72.dp)
        // Padding comes before background, so the filled pill is drawn 32dp in from each side
        // rather than across the full width. RoundedCornerShape(50) is a percentage, giving 22dp
        // end radii at 44dp height.
        TheButton(
            modifier = Modifier.padding(horizontal = 32.dp, vertical = 0.dp)
                .fillMaxWidth()
                .height(44.dp)
                .background(Color(0xffe86bfc), RoundedCornerShape(50)),
            onClick = onSelectAvatar,
        ) {
            Text("从相册里选择", color = Color(0xffffffff))
        }
        VSpacer(24.dp)
        // This is the outlined twin of the button above, and its border likewise sits inside the
        // 32dp padding.
        TheButton(
            modifier = Modifier.padding(horizontal = 32.dp, vertical = 0.dp)
                .fillMaxWidth()
                .height(44.dp)
                .border(1.dp, Color(0xffe86bfc), RoundedCornerShape(50)),
            onClick = onCaptureAvatar,
        ) {
            Text("拍摄新头像", color = Color(0xffe85a4c))
        }
    }
}

@Composable
fun PreviewSetAvatarActivityBody() {
    val context = LocalContext.current
    Background(backgroundResId(context))
    SetAvatarActivityBody()
}
