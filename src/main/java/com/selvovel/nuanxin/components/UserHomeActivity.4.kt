/*
 * Renders a user's profile card as a white, rounded, padded column with two rows. The top row
 * shows the decorated avatar beside the name, the VIP and level flags, and an optional activity
 * label. The bottom row spreads the stats and prices across the width, with the guardian section
 * on the right. Decorations are looked up from the user's id. The two Boolean flags hide parts of
 * the card, and the guardian and its callback are passed unchanged to V3UserGuardian.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selvovel.nuanxin.HSpacer
import com.selvovel.nuanxin.api.CurrentGuardian
import com.selvovel.nuanxin.api.SocialUser
import com.selvovel.nuanxin.composables.useUserDecorations

// Profile card: avatar, name and flags, UID, call and fan counts, prices,
// and the guardian section.
@Composable
internal fun V3UserDesc(
    modifier: Modifier = Modifier,
    user: SocialUser,
    showActivation: Boolean = true,
    showOffers: Boolean = true,
    guardian: CurrentGuardian? = null,
    onCheckGuardian: (SocialUser) -> Unit = { _ -> }
) {
    // Only avatarBox from this result is used, to frame the avatar below.
    val dec = useUserDecorations(user.id)
    Column(
        modifier = modifier
            .background(Color.White, RoundedCornerShape(8.dp))
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // A null avatar is passed on as an empty string, so DecoratedAvatar always gets a
            // non-null value.
            DecoratedAvatar(
                size = 54.dp,
                avatar = user.avatar ?: "",
                avatarBox = dec.avatarBox
            )
            HSpacer(9.dp)
            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    V3PrettyName(
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                        color = Color(0xff1d2129),
                        user = user
                    )
                    // A null level is shown as level 0 rather than leaving out the flag.
                    VipFlag(user.level ?: 0)

                    // The spacer and LevelFlag appear only when both the caifu info and its icon
                    // are non-null. The spacer is itself a child of a row spaced by 4dp, so the
                    // gap before LevelFlag is 4 + 4 + 4 = 12dp, not 4dp.
                    user.user_caifu_level_info?.shenfen_icon_image?.let {
                        HSpacer(4.dp)
                        LevelFlag(it)
                    }
                }

                // This label is a fixed string and does not depend on any activity data of the
                // user.
                if (showActivation) {
                    Text(
                        "刚刚活跃", color = Color(0xffa7a7a7),
                        fontSize = 12.sp
                    )
                }
            }
        }

        // SpaceBetween keeps the stats column at the left edge and pushes the guardian section to
        // the right edge.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            Column(
                verticalArrangement = Arrangement.spacedBy(4.dp),
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        "UID: ${user.prettyId()}", color = Color(0xff989898),
                        fontSize = 13.sp
                    )
                    AgeGenderChip(user = user)
                }
                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // When showOffers is false, the call count is dropped and the fan count moves
                    // to the start of the row.
                    if (showOffers)
                        Text(
                            "通话量：${user.jiedan_num}", color = Color(0xff656565),
                            fontSize = 12.sp
                        )
                    Text(
                        "粉丝量：${user.fensi_num}", color = Color(0xff656565),
                        fontSize = 12.sp
                    )
                }

                Text(buildAnnotatedString {
                    append("视频：")
                    withStyle(SpanStyle(color = Color.Red)) {
                        // Only the number is shown in red, between the plain prefix and unit. If
                        // the price has a fraction, toInt drops it, so 9.9 shows as 9.
                        append(user.shipin_price.toInt().toString())
                    }
                    append("水晶/分钟")
                }, color = Color(0xff656565), fontSize = 12.sp, lineHeight = 16.sp)
                Text(buildAnnotatedString {
                    append("语音：")
                    withStyle(SpanStyle(color = Color.Red)) {
                        append(user.yuyin_price.toInt().toString())
                    }
                    append("水晶/分钟")
                }, color = Color(0xff656565), fontSize = 12.sp)
            }


            // The guardian may be null here; this function does not check it and leaves any null
            // handling to V3UserGuardian.
            V3UserGuardian(guardian = guardian, user = user, onCheckGuardian = onCheckGuardian)
        }
    }
}
