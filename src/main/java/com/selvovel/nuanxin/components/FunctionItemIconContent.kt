/*
 * Draws one FunctionItem through VerticalCompoundText, pairing its icon with a single-line title.
 * The class holds the item, so the composable can be called with no arguments.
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

internal class FunctionItemIconContent(
    private val item: FunctionItem
) {
    @Composable
    operator fun invoke() {
        // padding(0.dp, 8.dp) means 0dp horizontal and 8dp vertical padding on a full-width cell.
        VerticalCompoundText(
            Modifier
                .fillMaxWidth()
                .padding(0.dp, 8.dp)
            ,
            icon = item.icon,
            text = {
                Text(
                    item.title,
                    fontSize = 12.sp,
                    color = Color(0xE6000000),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
        )
    }

}
