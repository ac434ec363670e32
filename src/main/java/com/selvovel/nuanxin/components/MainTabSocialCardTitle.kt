/*
 * Draws a caption under a mipmap icon through VerticalCompoundText, with 12 dp end padding and 12
 * sp grey text whose wording depends on the running app's package name.
 */
package com.selvovel.nuanxin.components

import android.content.Context
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selvovel.nuanxin.R
import com.selvovel.nuanxin.VerticalCompoundText

/**
 * The context is read only for its package name, and it is read again on each composition.
 */
class MainTabSocialCardTitle(private val context: Context) {
    @Composable operator fun invoke() {
        VerticalCompoundText(
            Modifier.padding(end = 12.dp), R.mipmap.ic_dashan
        ) {
            // An exact match on this one package id shows the first label; every other package
            // shows the second.
            Text(if (context.packageName == "com.liaoxin.rchz") "聊天" else "搭讪",
                color = Color(0xFF333333), fontSize = 12.sp)
        }
    }
}
