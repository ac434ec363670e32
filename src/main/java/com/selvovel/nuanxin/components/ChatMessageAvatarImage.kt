/*
 * Holds an avatar image source as a composable lambda object, so it can fill any slot that takes a
 * no-argument composable.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage

// 头像
internal class ChatMessageAvatarImage(
    private val avatar: String,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Coil loads the avatar string asynchronously; RoundedCornerShape(50) means 50 percent
        // corners, so the 48dp box becomes a circle with a light grey backdrop and Crop fills it
        // without distortion.
        AsyncImage(
            model = avatar,
            contentDescription = "",
            modifier = Modifier
                .size(48.dp)
                .clip(RoundedCornerShape(50))
                .background(Color.LightGray, RoundedCornerShape(50)),
            contentScale = ContentScale.Crop,
        )
    }
}
