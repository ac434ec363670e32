/*
 * Holds three stored composable lambdas: a 14 sp medium-weight label, an image from a mipmap
 * resource, and a full-size white conversation list. The third reads the current localTvNews value
 * during composition and passes it to Conversations along with a generated list.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.selvovel.nuanxin.MipmapImage
import com.selvovel.nuanxin.R
import com.selvovel.nuanxin.LocalTvNews as localTvNews
import com.selvovel.nuanxin.api.Conversation

object `ComposableSingletons$V3MainTabIMKt` {
    /**
     * Color takes ARGB here, so 0xE6000000 is black at alpha 0xE6, about 90% opacity.
     */
    internal val lambda_1: @Composable () -> Unit =
        { Text(text = "忽略未读", color = Color(0xE6000000), fontSize = 14.sp, fontWeight = FontWeight.Medium) }

    internal val lambda_2: @Composable () -> Unit =
        { MipmapImage(R.mipmap.v3_ic_clear_all_messages) }

    internal val lambda_3: @Composable () -> Unit = {
        val news = localTvNews.current
        Conversations(
            Modifier
                .fillMaxSize()
                .background(Color.White),
            buildList { repeat(10) {
                // All ten entries are identical, built from the same literal arguments.
                add(Conversation(0, 0, 0, 0, 1724752927, 1724752927, null, "您有新的外卖订单", 0, 1, "饿尼玛", "", 1))
            } },
            news,
        )
    }
}
