package com.selvovel.nuanxin.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selvovel.nuanxin.api.SocialUser

/**
 * The user's gender sign and age on a chip, blue for men (gender 0) and pink for women.
 */
@Composable
fun AgeGenderChip(modifier: Modifier = Modifier, user: SocialUser, textColor: Color = Color.White) {
    val male = user.gender == 0
    Text(
        text = (if (male) "♂ " else "♀ ") + (user.age ?: ""),
        color = textColor,
        fontSize = 10.sp,
        modifier = modifier
            .background(if (male) Color(0xFF5B8DEF) else Color(0xFFFF6FA8), RoundedCornerShape(8.dp))
            .padding(horizontal = 6.dp, vertical = 1.dp)
    )
}
