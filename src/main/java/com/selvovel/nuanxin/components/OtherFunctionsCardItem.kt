/*
 * Draws one function-grid entry as its icon over its title. The entry fills the row width with 8dp
 * of vertical padding and no horizontal padding.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selvovel.nuanxin.VerticalCompoundText

/**
 * The title is limited to one line and ends in an ellipsis, so a long title is cut off instead of
 * wrapping. This keeps every entry at the same text height.
 */
val OtherFunctionsCardItem: @Composable (item: FunctionItem) -> Unit = {
    VerticalCompoundText(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                vertical = 8.dp,
                horizontal = 0.dp
            ),
        icon = it.icon,
        text = {
            Text(
                text = it.title,
                fontSize = 12.sp,
                color = Color(0xE6000000),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    )
}
