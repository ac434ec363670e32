/*
 * Renders one dynamic as a 70 dp rounded thumbnail with overlays stacked in a single Box. The
 * image is declared first, so the like badge and the optional arrow draw on top of it. The
 * caller's modifier applies to the whole tile.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.selvovel.nuanxin.HorizontalCompoundText
import com.selvovel.nuanxin.R
import com.selvovel.nuanxin.api.Dynamic
import com.selvovel.nuanxin.utils.prettyNumber

// Draws one user dynamic entry: its cover image, the like count and an optional arrow.
@Composable
public fun RenderUserDynamicItem(
    modifier: Modifier = Modifier,
    dynamic: Dynamic,
    showMore: Boolean = false,
) {
    Box(modifier = modifier) {
        // Only the first image is used. A null or empty list gives a null model, and then only the
        // light gray rounded background shows.
        AsyncImage(
            contentScale = ContentScale.Crop,
            model = dynamic.images_arr?.firstOrNull(),
            contentDescription = "",
            modifier = Modifier
                .size(70.dp)
                .clip(RoundedCornerShape(8.dp))
                .background(Color.LightGray, RoundedCornerShape(8.dp))
        )

        // Padding before the background keeps the pill 3 dp from the corner, and padding after it
        // gives the text room inside. RoundedCornerShape(50) means 50 percent, which gives the
        // pill fully round ends.
        HorizontalCompoundText(
            icon = R.mipmap.ic_dynamic_like_xsmall,
            modifier = Modifier
                .padding(3.dp)
                .align(Alignment.BottomStart)
                .background(Color(0x80000000), RoundedCornerShape(50))
                .padding(horizontal = 6.dp, vertical = 2.dp)
        ) {
            // The text is white at 10 sp, with a line height that matches, so the pill stays
            // short.
            Text(prettyNumber(dynamic.dianzan_num), color = Color.White, fontSize = 10.sp, lineHeight = 10.sp)
        }

        if (showMore) {
            // The content block is empty, so only the end arrow icon shows, centred over the
            // image.
            HorizontalCompoundText(
                endIcon = R.mipmap.ic_arrow_right_xs,
                modifier = Modifier.align(Alignment.Center),
            ) {

            }
        }
    }

}
