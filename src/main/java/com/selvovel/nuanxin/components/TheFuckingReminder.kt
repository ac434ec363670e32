/*
 * Draws a one-row chat notice. It shows an icon that Coil loads from the app's mipmap resources,
 * then a 4 dp gap, then a one-line warning in pink 10 sp text. The text ends in an ellipsis when
 * the row is too narrow.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.selvovel.nuanxin.HSpacer

@Composable
fun TheFuckingReminder(modifier: Modifier = Modifier) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Builds the android.resource URI from the running package name, so the icon is found
        // under whatever package the app is installed as. The 0.8 scale shrinks only the drawing,
        // not the space it takes up.
        AsyncImage(
            model = "android.resource://${LocalContext.current.packageName}/mipmap/ic_chat_notice",
            contentDescription = "",
            modifier = Modifier.scale(0.8f),
            contentScale = ContentScale.Inside
        )
        HSpacer(4.dp)
        Text(
            "请文明聊天，严禁涉黄、涉诈、洗钱，发现违规请联系客服举报！",
            color = Color(0xFFE86BFC),
            fontSize = 10.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}
