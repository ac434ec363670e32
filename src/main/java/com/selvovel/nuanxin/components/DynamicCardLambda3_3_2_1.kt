/*
 * Draws the model's dianzan_num as grey 14sp text in a row; the scope parameter is unused.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp
import com.selvovel.nuanxin.api.Dynamic

internal class DynamicCardLambda3_3_2_1(
    private val model: Dynamic,
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        // Color(0x99000000) is black with alpha 0x99, roughly 60 percent opacity.
        Text(
            text = model.dianzan_num.toString(), color = Color(0x99000000),
            fontSize = 14.sp
        )
    }
}
