/*
 * Builds the guardian dialog body from two stacked parts: a header picture and a white card
 * beneath it. Whether `guardian` is null picks both the header artwork and whether the card offers
 * the paid accept button. The composable keeps no state of its own. Button taps are passed
 * straight to the caller's `onAccept` and `onRefuse` lambdas.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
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
import androidx.compose.ui.zIndex
import coil.compose.AsyncImage
import com.selvovel.nuanxin.CSpring
import com.selvovel.nuanxin.MipmapImage
import com.selvovel.nuanxin.OverYColumn
import com.selvovel.nuanxin.R
import com.selvovel.nuanxin.ThePrimaryTextButton
import com.selvovel.nuanxin.TheSecondaryTextButton
import com.selvovel.nuanxin.VSpacer
import com.selvovel.nuanxin.api.CurrentGuardian

// Guardian dialog: shows the current guardian (if any) above a card with the
// offer text, a price button (only when there is no guardian) and a dismiss button.
@Composable
fun V2AddGuardianDialog(
    modifier: Modifier = Modifier,
    guardian: CurrentGuardian? = null,
    price: Int = 9999,
    text: String = "开通一个月守护需888888钻石",
    onRefuse: () -> Unit = {},
    onAccept: () -> Unit = {},
) {
    // The caller's modifier is applied only to this outer column; each inner element starts from a
    // fresh `Modifier`.
    OverYColumn(modifier, 85.dp) {
        // Setting `zIndex(99f)` makes this header draw after its sibling card, so it stays on top
        // wherever their bounds overlap.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .zIndex(99f),
            contentAlignment = Alignment.Center
        ) {
            // Both branches use a 144×136 dp frame image, so the header keeps the same size with
            // or without a guardian.
            if (guardian != null) {
                MipmapImage(
                    modifier = Modifier.size(144.dp, 136.dp),
                    id = R.mipmap.v2_ic_user_guardian_big
                )
                // A `RoundedCornerShape(50)` means 50 percent corners, so the 90 dp cropped avatar
                // becomes a circle. The light gray fill shows wherever no image is drawn.
                AsyncImage(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .size(90.dp)
                        .clip(RoundedCornerShape(50))
                        .background(Color.LightGray, RoundedCornerShape(50)),
                    model = guardian.avatar,
                    contentDescription = "",
                    contentScale = ContentScale.Crop
                )
                // The name label is aligned to the bottom center of the header box, over the lower
                // edge of the frame.
                GuardianNameLabel(
                    modifier = Modifier.align(Alignment.BottomCenter),
                    guardian = guardian,
                    big = true
                )
            } else {
                MipmapImage(
                    modifier = Modifier.size(144.dp, 136.dp),
                    id = R.mipmap.v2_ic_user_guardian_none_big
                )
            }
        }
        // Width divided by height is 0.9835, so the card is slightly taller than wide: at 300 dp
        // wide it is about 305 dp tall.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(0.98349833f)
                .background(
                    Color.White,
                    RoundedCornerShape(15.dp)
                ),
            contentAlignment = Alignment.TopStart
        ) {
            // At full card width with ratio 2.08, this background covers only the top strip, about
            // 144 dp tall on a 300 dp card.
            MipmapImage(
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(2.0813954f),
                id = R.mipmap.v2_guardian_dialog_bg
            )
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(24.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top
            ) {
                VSpacer(85.dp)
                Text(text, color = Color(0xFF333237), fontSize = 15.sp)
                CSpring()
                // The accept button and its 16 dp gap appear only without a guardian, and this
                // label is the only place `price` is shown.
                if (guardian == null) {
                    ThePrimaryTextButton(
                        text = "守护TA(${price}钻石)",
                        textColor = Color.White,
                        background = Color(0xFFE86BFC),
                        onClick = onAccept
                    )
                    VSpacer(16.dp)
                }
                // The dismiss button is always shown and calls `onRefuse`.
                TheSecondaryTextButton(
                    text = "默默离开",
                    textColor = Color(0xFF6B6B6B),
                    onClick = onRefuse
                )
            }
        }
    }
}
