/*
 * Renders a single-line white 14sp label for the ringtone flag, cut off with an ellipsis if it
 * does not fit.
 */
package com.selvovel.nuanxin.components

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp

class RingtoneLabel(private val ringtone: Boolean) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Text(
            "扬声器已${if (ringtone) "关" else "开"}",
            color = Color.White,
            fontSize = 14.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}
