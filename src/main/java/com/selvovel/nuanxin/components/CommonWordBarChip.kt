/*
 * Draws one common word for the bar as a text chip: the word's content on a light grey pill-shaped
 * background.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

internal class CommonWordBarChip(private val word: com.selvovel.nuanxin.api.CommonWord) {
    @Composable
    operator fun invoke() {
        Text(
            text = word.content,
            modifier = Modifier
                .background(Color(0xFFF7F8FA), RoundedCornerShape(50))
                .padding(horizontal = 16.dp, vertical = 4.dp)
        )
    }
}
