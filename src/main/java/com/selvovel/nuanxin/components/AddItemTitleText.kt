/*
 * Holds a title string and, when Content is called within a RowScope, emits it as one 14sp Text in
 * a fixed opaque colour.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

private class AddItemTitleText(private val title: String) {
    @Composable
    fun RowScope.Content() {
        Text(text = title, color = Color(0xFFE86BFC), fontSize = 14.sp)
    }
}
