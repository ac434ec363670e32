/*
 * Draws small profile badges in Compose: a colored VIP or SVIP tag, a rounded remote level image,
 * and a value stacked over its caption. Each composable is stateless and independent, drawing only
 * from its parameters, so any can be used on its own.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage

//=============================== VIP flag ================================

@Composable
fun VipFlag(level: Int) {
    val context = LocalContext.current
    // The tag color is remembered per level. Under the two listed package names, level 2 gets one
    // color and every other level a second; any other package uses a single color for all levels.
    val color = remember(level) {
        if (context.packageName == "app.chat.v3" || context.packageName == "app.chat.by0311") {
            if (level == 2) {
                Color(0xFFF502DD)
            } else {
                Color(0xFFFF1300)
            }
        } else {
            Color(0xFFFF9500)
        }
    }
    val textColor = remember(level) {
        Color.White
    }
    // A level of zero or below draws nothing at all. Any positive level other than 2 reads VIP, so
    // level 3 also shows "VIP".
    if (level > 0) {
        Box(
            modifier = Modifier
                .size(32.dp, 16.dp)
                .background(
                    color = color,
                    shape = RoundedCornerShape(3.dp)
                ),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = if (level == 2) "SVIP" else "VIP",
                color = textColor,
                fontSize = 10.sp,
                textAlign = TextAlign.Center,
                lineHeight = 16.sp,
            )
        }
    }
}

//=============================== Level flag ================================

@Composable
fun LevelFlag(icon: String) {
    // At 16 dp tall with a 38:12 ratio the badge is about 50.7 dp wide. The light gray background
    // shows while the image loads or if it fails, and the clip keeps the cropped image inside the
    // rounded corners.
    AsyncImage(
        model = icon,
        contentDescription = "",
        modifier = Modifier
            .height(16.dp)
            .aspectRatio(38f / 12f)
            .background(Color.LightGray, RoundedCornerShape(3.dp))
            .clip(RoundedCornerShape(3.dp)),
        contentScale = ContentScale.Crop
    )
}


//=============================== Key-Value字符串（垂直）====================================

@Composable
fun VerticalKVText(
    modifier: Modifier = Modifier,
    key: String,
    value: String
) {
    Column(
        modifier = modifier.height(52.dp),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The 1f weight gives this box all the height of the fixed 52 dp column that the 12 sp key
        // line leaves over, so the value sits centered in that space.
        Box(
            modifier = Modifier.weight(1f),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = value,
                color = Color(0xFFE86BFC),
                fontSize = 20.sp,
                lineHeight = 20.sp,
            )
        }
        Text(text = key, color = Color(0x99000000), fontSize = 12.sp, lineHeight = 12.sp)
    }
}
