/*
 * Draws one common word for the dialog as a text chip: the word's content on a light grey box with
 * small rounded corners.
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

internal class CommonWordDialogChip(private val word: com.selvovel.nuanxin.api.CommonWord) {
    @Composable
    operator fun invoke() {
        Text(
            text = word.content,
            modifier = Modifier
                .background(Color(0xFFF7F8FA), RoundedCornerShape(4.dp))
                .padding(horizontal = 16.dp, vertical = 8.dp)
        )
    }
}
