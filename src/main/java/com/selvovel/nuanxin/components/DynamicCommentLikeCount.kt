/*
 * Shows a comment's dianzan_num as small 10sp text in translucent black, placed inside a row.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp
import com.selvovel.nuanxin.api.DynamicComment

internal class DynamicCommentLikeCount(private val model: DynamicComment) {
    @Composable
    operator fun invoke(scope: RowScope) {
        // The count is shown as its plain decimal string, with no formatting.
        Text(
            text = model.dianzan_num.toString(),
            color = Color(0x66000000),
            fontSize = 10.sp
        )
    }
}
