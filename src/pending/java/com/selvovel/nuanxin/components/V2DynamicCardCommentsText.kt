/*
 * Composable row content that shows model.pinglun_num as 14sp black text at alpha 0x99, which is
 * 153 of 255 or about 60%. The RowScope receiver is not used.
 */
package com.selvovel.nuanxin.components

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp
import com.selvovel.nuanxin.api.Dynamic

class V2DynamicCardCommentsText(
    private val model: Dynamic,
) : @Composable (androidx.compose.foundation.layout.RowScope) -> kotlin.Unit {
    @Composable
    override fun invoke(p1: androidx.compose.foundation.layout.RowScope) {
        Text(
            text = model.pinglun_num.toString(),
            color = Color(0x99000000),
            fontSize = 14.sp,
        )
    }
}
