/*
 * Draws two pieces of a user's home profile: a pill-shaped voice signature chip and a guardian
 * badge. The chip shows a play icon, a wave and the rounded clip length when a voice Uri exists,
 * and otherwise a record icon with a fixed prompt. The guardian badge always draws a tappable
 * frame, and adds the guardian's avatar and name only when a guardian is present.
 */
package com.selvovel.nuanxin.components

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.selvovel.nuanxin.HSpacer
import com.selvovel.nuanxin.MipmapImage
import com.selvovel.nuanxin.R
import com.selvovel.nuanxin.api.CurrentGuardian
import com.selvovel.nuanxin.api.SocialUser
import kotlin.math.roundToInt

@Composable
fun V2UserVoiceSignature(
    modifier: Modifier = Modifier,
    voice: Uri? = null,
    duration: Int = 0
) {
    // RoundedCornerShape(50) gives fully rounded ends, and the two stacked paddings leave 10dp on
    // the trailing side.
    Row(
        modifier = modifier
            .widthIn(min = 96.dp)
            .background(
                brush = Brush.horizontalGradient(
                    listOf(Color(0xFFE37EF6), Color(0xFFB573FF))
                ),
                shape = RoundedCornerShape(50)
            )
            .padding(horizontal = 4.dp, vertical = 2.dp)
            .padding(end = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        MipmapImage(if (voice != null) R.mipmap.v2_ic_voice_play else R.mipmap.v2_ic_voice_record)
        HSpacer(4.dp)
        // With no voice, the duration is ignored and fixed text is shown. Otherwise the
        // milliseconds are rounded to whole seconds before asDuration: for example, 2600 becomes
        // 2.6f, which rounds to 3.
        if (voice != null) {
            MipmapImage(R.mipmap.v2_ic_voice_wave)
            HSpacer(4.dp)
        }
        // duration is given in milliseconds
        Text(
            if (voice != null) (duration / 1000.0f).roundToInt().asDuration() else "录制语音",
            fontSize = 13.sp,
            color = Color.White,
            fontWeight = FontWeight.Medium
        )
        // The extra spacer adds trailing room after the text, on top of the row's end padding.
        HSpacer(8.dp)
    }
}

@Composable
fun V2UserGuardian(
    modifier: Modifier = Modifier,
    guardian: CurrentGuardian? = null,
    model: SocialUser,
    onCheckGuardian: (guest: SocialUser) -> Unit = {}
) {

    // The frame image is drawn first, so the avatar and label stack above it. Its click passes the
    // viewed user's model whether or not a guardian exists.
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        MipmapImage(
            if (guardian != null) R.mipmap.v2_ic_user_guardian else R.mipmap.v2_ic_user_guardian_none,
            modifier = Modifier.size(75.dp, 72.dp),
            onClick = {
                onCheckGuardian(model)
            }
        )
        // The light gray circle fills the avatar area until the image loads.
        if (guardian != null) {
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
            // The label is pinned to the bottom center, overlapping the lower edge of the frame.
            GuardianNameLabel(
                modifier = Modifier.align(Alignment.BottomCenter),
                guardian = guardian
            )
        }
    }
}
