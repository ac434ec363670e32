/*
 * Small building blocks for showing users: a circular avatar that falls back to a placeholder
 * image, an age and gender pill read from a SocialUser, and a click modifier that gives no visual
 * feedback.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selvovel.nuanxin.AsyncImage
import com.selvovel.nuanxin.MipmapImage
import com.selvovel.nuanxin.R
import com.selvovel.nuanxin.api.SocialUser

/**
 * A user's round avatar of the given size.
 */
@Composable
fun Avatar(modifier: Modifier = Modifier, avatar: String?, size: Dp) {
    // Size comes before clip, so the image is laid out square and then cut to a circle; a null or
    // failed URL shows the avatar placeholder mipmap.
    AsyncImage(imageUrl = avatar, defaultRes = R.mipmap.avatar_placeholder, modifier = modifier.size(size).clip(CircleShape))
}

/**
 * The gender sign and age of a user on a pill: blue for men (gender 0), pink for women.
 */
@Composable
fun AgeGenderChip(user: SocialUser, textColor: Color = Color.White) {
    // Any gender other than 0, unknown values included, is drawn with the female colour and icon.
    val male = user.gender == 0
    Row(
        modifier = Modifier
            .background(if (male) Color(0xFF6CA8FF) else Color(0xFFFF7CB2), RoundedCornerShape(50))
            .padding(horizontal = 6.dp, vertical = 1.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        MipmapImage(if (male) R.mipmap.ic_gender_male else R.mipmap.ic_gender_female, Modifier.size(10.dp))
        // A null age shows as empty text, which leaves just the icon.
        Text(text = user.age ?: "", color = textColor, fontSize = 10.sp, lineHeight = 10.sp)
    }
}

/**
 * A click with no ripple and no press fade.
 */
fun Modifier.noRippleClickable(onClick: () -> Unit): Modifier = composed {
    // composed gives each use its own remembered interaction source, and indication = null removes
    // the ripple while keeping the element clickable.
    clickable(interactionSource = remember { MutableInteractionSource() }, indication = null, onClick = onClick)
}
