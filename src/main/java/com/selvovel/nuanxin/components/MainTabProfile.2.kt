/*
 * Builds the profile tab's header row from a LoginInfo. It places a decorated avatar on the left,
 * a middle column with name, badges and ID, and a trailing arrow on the right. The optional
 * decoration bundle only supplies the avatar frame. When the bundle is null, DecoratedAvatar gets
 * a null avatarBox.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.selvovel.nuanxin.HSpacer
import com.selvovel.nuanxin.HorizontalCompoundText
import com.selvovel.nuanxin.MipmapImage
import com.selvovel.nuanxin.R
import com.selvovel.nuanxin.api.LoginInfo
import com.selvovel.nuanxin.composables.UserDecorationBundle

@Composable
fun ProfileHeader(
    modifier: Modifier = Modifier,
    loginInfo: LoginInfo,
    bundle: UserDecorationBundle? = null
) {
    // Only gender code 0 picks the male icon, and every other value, including unexpected codes,
    // falls through to the female icon.
    val genderIcon = if (loginInfo.gender == 0) {
        R.mipmap.ic_gender_male
    } else {
        R.mipmap.ic_gender_female
    }
    Row(
        modifier = modifier.padding(horizontal = 16.dp, vertical = 0.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {

        // A null avatar is passed on as an empty string, so DecoratedAvatar always receives a
        // non-null value.
        DecoratedAvatar(
            size = 84.dp,
            avatar = loginInfo.avatar ?: "",
            avatarBox = bundle?.avatarBox
        )

        HSpacer(12.dp)

        // weight(1f) gives this column all the width left after the 84dp avatar, 12dp spacer and
        // arrow. The fixed 72dp height with SpaceBetween pushes the three rows to top, middle and
        // bottom.
        Column(
            modifier = Modifier
                .weight(1f)
                .height(72.dp),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.Start
        ) {

            HorizontalCompoundText(
                icon = genderIcon,
                content = {
                    V3PrettyName(fontSize = 16.sp, color = Color.Black, loginInfo = loginInfo)
                },
                padding = PaddingValues(horizontal = 6.dp, vertical = 0.dp),
            )

            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // 等级
                val level = loginInfo.level
                // The level flag is always shown, even when user_caifu_level_info is null, in
                // which case it gets an empty icon string.
                LevelFlag(icon = loginInfo.user_caifu_level_info?.shenfen_icon_image ?: "")
                // 会员等级
                if (level > 0) {
                    // The VIP badge reads the same level value, so a level of 0 or below leaves
                    // only the level flag in this row.
                    VipFlag(level = level)
                }
            }

            // lineHeight matches fontSize so the ID line stays compact inside the fixed-height
            // column.
            Text(
                text = "ID: ${loginInfo.prettyId()}",
                fontSize = 14.sp,
                lineHeight = 14.sp
            )
        }

        // Because it comes after the weighted column, the arrow stays pinned to the row's right
        // edge.
        MipmapImage(
            R.mipmap.ic_arrow_right
        )
    }
}
