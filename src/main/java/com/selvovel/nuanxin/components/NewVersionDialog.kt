/*
 * Shows a white rounded card for an available update: a bold heading with data.waibu_banbenhao,
 * data.content as the notes, and a full-width button. The button sends an ACTION_VIEW intent for
 * data.xiazai, so the system chooses the app that opens it. The card takes its size from modifier.
 */
package com.selvovel.nuanxin.components

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selvovel.nuanxin.api.NewVersion

/**
 * The new-version notice: version, release notes, and a button that opens the download address.
 */
@Composable
fun NewVersionDialog(modifier: Modifier = Modifier, data: NewVersion) {
    val context = LocalContext.current
    Column(
        modifier
            .background(Color.White, RoundedCornerShape(16.dp))
            .padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text("发现新版本 ${data.waibu_banbenhao}", color = Color(0xFF1D2129), fontSize = 18.sp, fontWeight = FontWeight.Bold)
        // When the caller fixes the card's height, weight(1f) gives the notes the space left
        // between the heading and the button, so the button stays inside the card.
        Text(data.content, modifier = Modifier.weight(1f).fillMaxWidth(), color = Color(0xFF4E5969), fontSize = 14.sp)
        // The intent is started from the composition's context; if no app can handle the address,
        // startActivity throws ActivityNotFoundException. The button colour 0xFFE86BFC has the
        // same value as Colors.Primary.
        TextButton(
            onClick = { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(data.xiazai))) },
            modifier = Modifier.fillMaxWidth().background(Color(0xFFE86BFC), RoundedCornerShape(24.dp))
        ) {
            Text("立即更新", color = Color.White, fontSize = 16.sp)
        }
    }
}
