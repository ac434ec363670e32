/*
 * Compose widgets for a call screen: a pill showing the per-minute call cost in the app's coin
 * unit, a black pill button that runs a caller-supplied click action, and a row showing the other
 * party's avatar, nickname and a call duration. Each is a stateless composable that gets all its
 * data as arguments, so the caller owns the click handling and the duration counting.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.SwitchCamera
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selvovel.nuanxin.HSpacer
import com.selvovel.nuanxin.TheButton
import com.selvovel.nuanxin.api.SocialUser
import java.util.Locale

/**
 * With transparent set, the background is Color.Transparent instead of black, so only the white
 * text shows.
 */
@Composable
internal fun CostVal(transparent: Boolean, costVal: Float) {
    val context = LocalContext.current
    // The coin label depends on the app variant
    val coinName = remember {
        // remember has no key, so the label is worked out once while this composable stays in the
        // composition; the package name does not change at run time.
        when (context.packageName) {
            "app.chat.v3",
            "app.chat.by0311" -> "水晶"
            else -> "钻石"
        }
    }
    TheButton(
        modifier = Modifier
            .size(width = 90.dp, height = 38.dp)
            .background(if (transparent) Color.Transparent else Color.Black, shape = RoundedCornerShape(50)),
    ) {
        Text(
            text = String.format(Locale.getDefault(), "%.0f${coinName}/分钟", costVal),
            color = Color.White,
            fontSize = 12.sp
        )
    }
}
@Composable
internal fun ToggleSmallWindow(onClick: () -> Unit) {
    TheButton(
        onClick = onClick,
        modifier = Modifier
            .size(width = 90.dp, height = 38.dp)
            .background(Color.Black, shape = RoundedCornerShape(50)),
    ) { Icon(imageVector = Icons.Default.SwitchCamera, contentDescription = null, tint = Color.Unspecified) }
}
@Composable
internal fun Target(modifier: Modifier = Modifier, user: SocialUser, duration: Int = 0) {
    // Both padding calls add up: 1dp at the start and 25dp at the end, and the end gap keeps the
    // text clear of the rounded edge.
    Row(
        modifier = modifier
            .background(Color.Black, RoundedCornerShape(50))
            .padding(1.dp)
            .padding(start = 0.dp, end = 24.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A null avatar or nickname is passed on as an empty string, so a partly filled SocialUser
        // still draws.
        Avatar(avatar = user.avatar ?: "", size = 35.dp)
        HSpacer()
        Column(horizontalAlignment = Alignment.Start) {
            Text(text = user.nickname ?: "", color = Color.White, fontSize = 14.sp, lineHeight = 14.sp)
            Text(text = duration.asDuration(), color = Color.White, fontSize = 13.sp, lineHeight = 13.sp, modifier = modifier)
        }
    }
}
