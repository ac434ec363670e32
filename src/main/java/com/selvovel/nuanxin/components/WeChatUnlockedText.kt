/*
 * Builds the RowScope content for an unlocked WeChat result, showing the response's wx field as
 * white 14sp text.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

import com.selvovel.nuanxin.api.InspectWeChatResp

internal fun weChatUnlockedText(model: InspectWeChatResp): @Composable RowScope.() -> Unit = {
    Text(text = model.wx, color = Color.White, fontSize = 14.sp)
}
