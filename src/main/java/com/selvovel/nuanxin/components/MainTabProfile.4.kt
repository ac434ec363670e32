/*
 * Draws a fixed-height tile whose square icon, swapped by `visible`, can carry a red count badge
 * above a small caption.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selvovel.nuanxin.BadgedBox
import com.selvovel.nuanxin.MipmapImage
import com.selvovel.nuanxin.R
import com.selvovel.nuanxin.TheBadge

// "Who likes me" tile: icon with a red count badge, and a caption below.
@Composable
fun WhoTheFuckLikeMe(modifier: Modifier = Modifier, value: Int, visible: Boolean) {
    // The 52dp height is shared: the caption keeps its natural height and the weighted icon takes
    // the rest.
    Column(
        modifier = modifier.height(52.dp),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // `weight(1f)` plus `aspectRatio(1f)` keeps the icon square at whatever height remains
        // after the caption.
        BadgedBox(
            Modifier
                .weight(1f)
                .aspectRatio(1f),
            offset = DpOffset((-8).dp, 8.dp),
            badge = {
                if (value > 0) {
                    // The badge appears only when the count is positive and `visible` is true, so
                    // a count of 5 with `visible` false shows no badge.
                    if (visible)
                        // The label is capped: a value of 150 shows "99+", while 42 shows "42".
                        TheBadge(
                            backgroundColor = Color.Red,
                            badgeContent = { Text(text = if (value > 99) "99+" else "$value") }
                        )
                }
            },
            content = {
                MipmapImage(
                    id =
                        if (visible) R.mipmap.ic_who_the_fuck_visible else R.mipmap.ic_who_the_fuck,
                    modifier = Modifier
                        .fillMaxSize()
                )
            }
        )
        // The text colour is black at 0x99 alpha, about 60% opacity, and the line height matches
        // the font size to keep the caption compact.
        Text(
            "谁喜欢我", color = Color(0x99000000), fontSize = 12.sp, lineHeight = 12.sp
        )
    }
}
