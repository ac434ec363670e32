/*
 * Draws the guardian badge on a user's home screen. V3UserGuardian always shows a frame image
 * whose trailing lambda passes the displayed user to onCheckGuardian. Only when a guardian exists
 * does it overlay a round avatar and a nickname plate. GuardianNameLabel builds that plate and can
 * also be used alone, with `big` switching to the larger artwork, width and font.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.selvovel.nuanxin.MipmapImage
import com.selvovel.nuanxin.R
import com.selvovel.nuanxin.api.CurrentGuardian
import com.selvovel.nuanxin.api.SocialUser

// Tappable guardian avatar badge for the user home screen, and the nickname
// label shown under a guardian's avatar.
@Composable
internal fun V3UserGuardian(
    modifier: Modifier = Modifier,
    guardian: CurrentGuardian? = null,
    user: SocialUser,
    onCheckGuardian: (user: SocialUser) -> Unit = {}
) {
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        // The frame switches to the "none" mipmap when guardian is null, but the lambda still
        // forwards the user, so the callback fires in both states.
        MipmapImage(if (guardian != null) R.mipmap.v2_ic_user_guardian else R.mipmap.v2_ic_user_guardian_none, Modifier.size(75.dp, 72.dp)) { onCheckGuardian(user) }
        if (guardian != null) {
            // RoundedCornerShape(50) means 50 percent corners, which turns the 42dp square into a
            // circle centred in the frame; the light grey fill sits behind the cropped image.
            AsyncImage(
                model = guardian.avatar,
                contentDescription = "",
                modifier = Modifier
                    .align(Alignment.Center)
                    .size(42.dp)
                    .clip(RoundedCornerShape(50))
                    .background(Color.LightGray, RoundedCornerShape(50)),
                contentScale = ContentScale.Crop
            )
            GuardianNameLabel(modifier = Modifier.align(Alignment.BottomCenter), guardian = guardian)
        }
    }
}
@Composable
internal fun GuardianNameLabel(
    modifier: Modifier = Modifier,
    guardian: CurrentGuardian,
    big: Boolean = false
) {
    // The fixed width together with the aspect ratio sets the plate height: 44 / 2.875 ≈ 15.3dp
    // for the small plate, 86 / 2.15 = 40dp for the big one.
    Box(modifier = modifier.width(if (big) 86.dp else 44.dp), contentAlignment = Alignment.Center) {
        MipmapImage(
            if (big) R.mipmap.bg_guardian_name_big else R.mipmap.bg_guardian_name,
            Modifier.fillMaxWidth().aspectRatio(if (big) 2.15f else 2.875f)
        )
        // With 8dp of padding on each side, the nickname has 28dp (small) or 70dp (big) of width;
        // longer names stay on one line and end in an ellipsis.
        Text(
            text = guardian.nickname,
            modifier = Modifier
                .fillMaxWidth().padding(horizontal = 8.dp, vertical = 0.dp),
            color = Color.White,
            fontSize = if (big) 12.sp else 9.sp,
            textAlign = TextAlign.Center,
            lineHeight = if (big) 12.sp else 9.sp,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1,
        )
    }
}
