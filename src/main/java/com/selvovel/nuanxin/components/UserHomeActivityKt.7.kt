/*
 * Builds two Compose pieces for a user home screen: a bottom action bar and one labelled line of a
 * detail grid. V3Bottom keeps no state. The caller owns the focused flag and all four click
 * callbacks, so the bar only shows that flag and passes taps on. RenderGridItem joins a title and
 * value into one line beside an icon.
 */
@file:Suppress("FunctionName", "NAME_SHADOWING")

@file:JvmName("UserHomeActivityKt")

package com.selvovel.nuanxin.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selvovel.nuanxin.HSpacer
import com.selvovel.nuanxin.HorizontalCompoundText
import com.selvovel.nuanxin.R
import com.selvovel.nuanxin.TheButton
import com.selvovel.nuanxin.TouchableOpacity
import com.selvovel.nuanxin.VerticalCompoundText


/**
 * Every callback defaults to a no-op, so a caller can wire only some actions. The label changes
 * only when the caller passes a new focused value after onToggleFocusOnUser.
 */
@Composable
internal fun V3Bottom(
    modifier: Modifier = Modifier,
    onChat: () -> Unit = {},
    onToggleFocusOnUser: () -> Unit = {},
    focused: Boolean = false,
    onVoiceCall: () -> Unit = {},
    onVideoCall: () -> Unit = {},
) {
    // Background comes before padding, so the white fill also covers the 24dp inset.
    Row(
        modifier = modifier
            .background(Color.White)
            .padding(24.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        TouchableOpacity(
            onClick = onToggleFocusOnUser,
            content = {
                VerticalCompoundText(
                    icon = R.mipmap.ic_user_focus_add,
                ) {
                    // Only the text depends on focused; the icon is the same in both states.
                    Text(
                        text = if (focused) "已关注" else "关注Ta",
                        color = Color(0xFFFF5100),
                        fontSize = 10.sp,
                    )
                }
            }
        )
        // There is no spacer before the chat button because its own start padding supplies that
        // gap.
        HSpacer(20.dp)
        TouchableOpacity(
            onClick = onVoiceCall,
            content = {
                Icon(
                    painter = painterResource(R.drawable.ic_tel_outlined),
                    contentDescription = "ic_voice_call",
                    tint = Color.Black
                )
            },
        )
        HSpacer(20.dp)
        TouchableOpacity(
            onClick = onVideoCall,
            content = {
                Icon(
                    painter = painterResource(R.drawable.ic_tv_outlined),
                    contentDescription = "ic_video_call",
                    tint = Color.Black
                )
            },
        )
        // weight(1f) lets the button fill whatever width the fixed-size icons leave.
        // RoundedCornerShape(50) means 50 percent corners, so at 44dp height the radius is 22dp
        // and the ends are fully round.
        TheButton(
            Modifier
                .padding(start = 24.dp)
                .weight(1f)
                .height(44.dp)
                .background(Color(0xFFE86BFC), RoundedCornerShape(50)),
            onClick = onChat,

            content = {
                Icon(
                    painter = painterResource(R.drawable.ic_send_normal),
                    contentDescription = "ic_send_normal",
                    tint = Color.White
                )
            },
        )
    }
}

@Composable
fun RenderGridItem(
    icon: Int,
    title: String,
    value: String
){
    HorizontalCompoundText(
        modifier = Modifier.padding(horizontal = 0.dp, vertical = 8.dp),
        icon = icon
    ){

        // With "Age" and "25" this shows "Age: 25". maxLines 1 with ellipsis cuts off a long value
        // instead of wrapping it.
        Text(

            text = "$title: $value",
            color = Color(0x99000000),
            fontSize = 16.sp,
            lineHeight = 16.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}
