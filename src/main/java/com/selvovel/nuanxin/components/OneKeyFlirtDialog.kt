/*
 * Presents the one-key flirt card built from a HelloResp: up to five avatars from
 * data.dazhaohu_user_list, the greeting text, a main button that calls onFlirt, and two small
 * buttons that close the card. The card sends no greeting itself; that is left to the caller's
 * onFlirt. Only the second small button makes a request here, through setNoMoreHelloToday on the
 * Coroutines IO helper, before dismissing.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.selvovel.nuanxin.api.HelloResp
import com.selvovel.nuanxin.api.setNoMoreHelloToday
import com.selvovel.nuanxin.base.Coroutines

/**
 * The one-key flirt offer: the users the server picked and the greeting they will get.
 */
@Composable
fun OneKeyFlirtDialog(
    modifier: Modifier = Modifier,
    data: HelloResp,
    onFlirt: () -> Unit = {},
    onDismiss: () -> Unit = {},
) {
    Column(
        modifier
            .background(Color.White, RoundedCornerShape(16.dp))
            .padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text("一键搭讪", color = Color(0xFF1D2129), fontSize = 18.sp, fontWeight = FontWeight.Bold)
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // At most five avatars are shown, and a null list leaves the row empty. Each image
            // uses the user's nickname as its content description.
            data.dazhaohu_user_list?.take(5)?.forEach {
                AsyncImage(
                    model = it.avatar,
                    contentDescription = it.nickname,
                    contentScale = ContentScale.Crop,
                    modifier = Modifier.size(44.dp).clip(CircleShape)
                )
            }
        }
        // Falls back to a fixed greeting when the server sends none.
        Text(data.dazhaohu_content ?: "hi...", color = Color(0xFF4E5969), fontSize = 14.sp)
        // onFlirt does not close the card; dismissing it after flirting is up to the caller.
        TextButton(
            onClick = onFlirt,
            modifier = Modifier.fillMaxWidth().background(Color(0xFFE86BFC), RoundedCornerShape(24.dp))
        ) {
            Text("一键搭讪", color = Color.White, fontSize = 16.sp)
        }
        Row {
            // Plain dismissal, with nothing sent to the server.
            TextButton(onClick = onDismiss) {
                Text("取消", color = Color(0xFF767676), fontSize = 14.sp)
            }
            // setNoMoreHelloToday is started on a background coroutine and not awaited, so
            // onDismiss closes the card at once.
            TextButton(onClick = {
                Coroutines.io { setNoMoreHelloToday() }
                onDismiss()
            }) {
                Text("今日不再提示", color = Color(0xFF767676), fontSize = 14.sp)
            }
        }
    }
}
