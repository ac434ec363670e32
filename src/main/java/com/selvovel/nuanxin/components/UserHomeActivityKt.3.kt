/*
 * Draws a white rounded card of user impressions: a tappable header, a star rating taken from
 * visions.pingfen, and a sideways-scrolling row built from visions.pingjialog_json_arr. The card
 * keeps no state of its own, so it changes only when the caller passes a new UserVisions, and
 * header taps go out only through onViewUserVisions.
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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selvovel.nuanxin.MipmapImage
import com.selvovel.nuanxin.R
import com.selvovel.nuanxin.api.UserVision
import com.selvovel.nuanxin.api.UserVisions
import com.smarttoolfactory.ratingbar.RatingBar
import com.smarttoolfactory.ratingbar.model.GestureStrategy
import com.smarttoolfactory.ratingbar.model.RateChangeStrategy

// The card is a column with a header row that opens the reviews, a read-only star rating, and a horizontal list.
@Composable
fun UserVisions(modifier: Modifier = Modifier,
                visions: UserVisions,
                onViewUserVisions: () ->Unit) {
    // Background comes before padding, so the white rounded fill spans the whole card and the
    // 16.dp inset sits inside it.
    Column(
        modifier = modifier
            .background(Color.White, shape = RoundedCornerShape(8.dp))
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // The click target is the full-width row, so the title, the arrow and the gap between them
        // all trigger the callback; SpaceBetween pushes the arrow to the far end.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { onViewUserVisions() },
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                "用户印象",
                color = Color(0xff1d2129),
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                )

            MipmapImage(R.mipmap.ic_arrow_right)
        }

        // With GestureStrategy.None and an empty onRatingChange the stars only display pingfen and
        // cannot be changed by touch.
        RatingBar(
            rating = visions.pingfen,
            space = 6.dp,
            imageEmpty = painterResource(id = R.mipmap.ic_star_empty),
            imageFilled = painterResource(id = R.mipmap.ic_start_filled),
            rateChangeMode = RateChangeStrategy.InstantChange,
            gestureStrategy = GestureStrategy.None,
            onRatingChange = {},
        )

        // The fixed 48.dp height holds even when the list is empty, leaving a blank strip.
        LazyRow(
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Each element of pingjialog_json_arr is handed to userVisionItemContent in list
            // order.
            items(visions.pingjialog_json_arr) {
                userVisionItemContent(it)
            }
        }
    }
}

@Preview
@Composable
private fun PreviewUserVisions() {
    // A zero rating and a single entry are enough to show both the stars and the list in the
    // preview.
    UserVisions(
        Modifier.fillMaxWidth(),
        visions = UserVisions(0f, listOf(UserVision("美女", 1))),
        onViewUserVisions = {})

}
