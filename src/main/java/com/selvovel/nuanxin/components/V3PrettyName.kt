/*
 * Shows a nickname as Text, coloured by the account's "vip_yanse" attribute when one exists. The
 * three overloads accept a SocialUser, a LoginInfo or a Conversation and share one flow. Each
 * finds the first attribute with that key and parses its value with toColor. If the list is null,
 * has no match or the value is null, the colour parameter is used. The nickname goes through
 * ensure with "???" as the second argument. Only the SocialUser overload exposes lineHeight,
 * maxLines and overflow.
 */
package com.selvovel.nuanxin.components

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import com.selvovel.nuanxin.api.Conversation
import com.selvovel.nuanxin.api.LoginInfo
import com.selvovel.nuanxin.api.SocialUser
import com.selvovel.nuanxin.api.UserAttr
import com.selvovel.nuanxin.utils.ensure

@Composable
fun V3PrettyName(
    modifier: Modifier = Modifier,
    fontSize: TextUnit = 14.sp,
    fontWeight: FontWeight? = null,
    color: Color = Color.Black,
    user: SocialUser,
    lineHeight: TextUnit = TextUnit.Unspecified,
    maxLines: Int = Int.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Clip
) {
    // Keyed on user, so the attribute list is searched again only when a different user is passed.
    val vip: UserAttr? = remember(user) {
        user.userziduan?.find { it.key == "vip_yanse" }
    }
    // A value of "#FF0000" gives red text. A malformed value makes parseColor throw during
    // composition.
    Text(
        text = ensure(user.nickname, "???"),
        color = vip?.value?.toColor() ?: color,
        fontSize = fontSize,
        fontWeight = fontWeight,
        modifier = modifier,
        lineHeight = lineHeight,
        maxLines = maxLines,
        overflow = overflow
    )
}

@Composable
fun V3PrettyName(
    modifier: Modifier = Modifier,
    fontSize: TextUnit = 14.sp,
    fontWeight: FontWeight? = null,
    color: Color = Color.Black,
    loginInfo: LoginInfo
) {
    // Same lookup as the SocialUser overload, re-run only when loginInfo changes.
    val vip: UserAttr? = remember(loginInfo) {
        loginInfo.userziduan?.find { it.key == "vip_yanse" }
    }
    Text(
        text = ensure(loginInfo.nickname, "???"),
        modifier = modifier,
        fontSize = fontSize,
        fontWeight = fontWeight,
        color = vip?.value?.toColor() ?: color
    )
}

@Composable
fun V3PrettyName(
    modifier: Modifier = Modifier,
    fontSize: TextUnit = 14.sp,
    fontWeight: FontWeight? = null,
    color: Color = Color.Black,
    conversation: Conversation
) {
    // Same lookup, re-run only when conversation changes. The result falls back to color in the
    // same way.
    val vip: UserAttr? = remember(conversation) {
        conversation.userziduan?.find { it.key == "vip_yanse" }
    }
    Text(
        text = ensure(conversation.nickname, "???"),
        modifier = modifier,
        fontSize = fontSize,
        fontWeight = fontWeight,
        color = vip?.value?.toColor() ?: color,
    )
}

// Parses a color string such as "#RRGGBB" into a Compose color.
private fun String.toColor(): Color = Color(android.graphics.Color.parseColor(this))
