/*
 * Provides two shared composables: a bold row-scoped label, and a call to Conversations that fills
 * the available size on white.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight

import com.selvovel.nuanxin.api.Conversation

object `ComposableSingletons$MainTabIMConversationsKt` {
    /**
     * Color(Long) reads only the low 32 bits as ARGB, so a negative literal still names a color.
     */
    internal val lambda_1: @Composable RowScope.() -> Unit = {
        Text("上电视", color = Color(-1545220L), fontWeight = FontWeight.Bold)
    }

    // Sample list of ten identical conversations
    internal val lambda_2: @Composable () -> Unit = {
        Conversations(
            Modifier.fillMaxSize().background(Color.White),
            (1..10).map {
                // The arguments are positional, so their meaning depends on the parameter order of
                // Conversation's constructor, and reordering those parameters changes this sample
                // without warning.
                Conversation(
                    0, 0, 0, 0, 1724752927, 1724752927, null,
                    "您有新的外卖订单", 0, 1, "饿尼玛", "", 1
                )
            }
        )
    }
}
