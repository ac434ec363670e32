/*
 * Draws a white rounded card with a bold orange title, the caller's message centred below it, and
 * one button whose onClick is given onDismiss directly. The composable keeps no state, so the
 * caller decides when it is shown and hides it from onDismiss.
 */
package com.selvovel.nuanxin

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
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
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun AskPermissionDialog(message: String, onDismiss: () -> Unit) {
    // background comes before padding, so the white rounded fill covers the whole card and the
    // 16dp padding only insets the content.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(Color.White, RoundedCornerShape(8.dp))
            .padding(horizontal = 16.dp, vertical = 16.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // This vertical 16dp adds to the Box's own padding, leaving the content 32dp from the
        // card's top and bottom edges.
        Column(
            modifier = Modifier.padding(horizontal = 0.dp, vertical = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text("温馨提示", fontSize = 18.sp, color = Color(0xFFFF7D00), fontWeight = FontWeight.Bold)
            VSpacer(16.dp)
            // Filling the width lets TextAlign.Center centre each wrapped line across the card.
            Text(
                message,
                modifier = Modifier.fillMaxWidth(),
                fontSize = 14.sp,
                textAlign = TextAlign.Center,
                color = Color(0x99000000)
            )
            VSpacer(24.dp)
            ThePrimaryButton(onClick = onDismiss) {
                Text("知道了")
            }
        }
    }
}

@Preview
@Composable
fun PreviewAskPermissionDialog() {
    AskPermissionDialog(message = "这是权限申请前的弹窗...") {

    }
}
