/*
 * Pairs a 16 sp dark label with the mipmap resource v3_ic_vip_flag. lambda_1 draws the text under
 * a RowScope receiver, and lambda_2 passes it along with the image to HorizontalCompoundText.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp
import com.selvovel.nuanxin.HorizontalCompoundText
import com.selvovel.nuanxin.R

object `ComposableSingletons$V3VisitingRecordActivityKt` {

    internal val lambda_1: @Composable (RowScope.() -> Unit) = {
        Text(text = "开通贵族，查看访客信息", color = Color(0xFF141510), fontSize = 16.sp)
    }

    /**
     * Reuses the stored lambda_1 on every call, so the label's text and style are changed in one
     * place.
     */
    internal val lambda_2: @Composable () -> Unit = {
        HorizontalCompoundText(imageRes = R.mipmap.v3_ic_vip_flag, text = lambda_1)
    }
}
