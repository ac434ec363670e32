/*
 * Renders a tappable membership banner from a LoginInfo. A level above zero selects the VIP
 * background and shows when membership ends, while any other level selects the non-VIP background
 * and a sign-up prompt. The whole banner sits inside TouchableOpacity, so a tap anywhere on it
 * calls onClick.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selvovel.nuanxin.MipmapImage
import com.selvovel.nuanxin.R
import com.selvovel.nuanxin.TouchableOpacity
import com.selvovel.nuanxin.api.LoginInfo

@Composable
fun VipBarStatus(modifier: Modifier = Modifier, loginInfo: LoginInfo, onClick: () -> Unit) {
    TouchableOpacity(onClick = onClick) {
        Box(modifier = modifier) {
            // The background fills the Box and scales to its width, so the caller's modifier sets
            // the banner's size; the Row below is drawn on top of it, anchored to the start edge.
            MipmapImage(
                if (loginInfo.level > 0) R.mipmap.bg_header_vip else R.mipmap.bg_header_non_vip,
                modifier = Modifier.fillMaxSize(), contentScale = ContentScale.FillWidth
            )
            Row(
                Modifier.align(Alignment.CenterStart),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                MipmapImage(
                    R.mipmap.ic_vip_flag,
                    modifier = Modifier.padding(start = 12.dp, end = 4.dp)
                )
                // This is the same level test that picks the background, so the image and the text
                // always agree; a zero or negative level takes the else branch.
                if (loginInfo.level > 0) {
                    // take(10) keeps at most the first ten characters, and shorter text is kept
                    // whole; a null end time shows "???" instead.
                    val endTime = loginInfo.vip_end_time_text?.take(10) ?: "???"
                    Text(
                        "$endTime 到期",
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Bold,
                        color = Color(0xFFB37111)
                    )
                } else {
                    // Uses the same size, weight and colour as the expiry text, so both branches
                    // look alike.
                    Text(
                        "开通会员立即享受权益",
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Bold,
                        color = Color(0xFFB37111)
                    )
                }
            }
        }
    }
}
