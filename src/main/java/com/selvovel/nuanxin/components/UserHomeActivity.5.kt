/*
 * Defines a Compose card that shows a user's guardians, plus an IDE preview of V3UserDesc built
 * from sample data. The card's header row hands taps to the caller's onViewUserGuardians callback.
 * Its body lays out one UserGuardianItem per list index in a horizontal lazy row.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selvovel.nuanxin.MipmapImage
import com.selvovel.nuanxin.R
import com.selvovel.nuanxin.VSpacer
import com.selvovel.nuanxin.api.Guardian
import com.selvovel.nuanxin.api.SocialUser
import com.selvovel.nuanxin.api.UserAttr

/**
 * Builds a sample SocialUser with two UserAttr entries so V3UserDesc can be rendered in the IDE
 * preview without real data.
 */
@Preview
@Composable
private fun PreviewV3UserDesc() {
    V3UserDesc(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White),
        user = SocialUser(
            id = 0,
            gender = 1,
            age = "20",
            userziduan = listOf(
                UserAttr(
                    key = "vip_yanse",
                    value = "#FFFF0000"
                ),
                UserAttr(
                    key = "vip_lianghao",
                    value = "我的ID牛逼闪闪"
                )
            )
        )
    )
}

// Card with a clickable "TA的守护" header and a horizontal list of the user's guardians.
@Composable
internal fun UserGuardians(
    modifier: Modifier = Modifier,
    model: List<Guardian>,
    onViewUserGuardians: () -> Unit = {}
) {
    // The background is applied before the padding, so the white rounded shape covers the full
    // card. Swapping the order would inset the background by 16dp.
    Column(
        modifier = modifier
            .background(Color.White, RoundedCornerShape(8.dp))
            .padding(16.dp)
    ) {
        // The click handler sits on the full-width row, so a tap anywhere across the header, arrow
        // included, calls onViewUserGuardians. By default that callback does nothing.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { onViewUserGuardians() },
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Text(
                text = "TA的守护",
                color = Color(0xFF1D2129),
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold
            )
            // SpaceBetween pushes this arrow to the far right, opposite the title.
            MipmapImage(R.mipmap.ic_arrow_right)
        }
        VSpacer()
        // The fixed 48dp height keeps the card's size stable. With an empty model the row still
        // takes this space under the header.
        LazyRow(
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Items are keyed by index, and each UserGuardianItem receives the index plus the
            // whole list rather than a single Guardian.
            items(model.size) { i ->
                UserGuardianItem(i, model)
            }
        }
    }
}
