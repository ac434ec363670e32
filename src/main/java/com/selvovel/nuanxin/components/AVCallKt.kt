/*
 * Renders a compact chat panel: one function shows a single message as a translucent rounded
 * bubble, falling back to a fixed placeholder when the message has no text. The other keeps the
 * typed text in its own remembered state. Each keystroke writes to that state, and the send button
 * hands the current text to the caller and then clears it.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selvovel.nuanxin.HSpacer
import com.selvovel.nuanxin.NavigationBarHolder
import com.selvovel.nuanxin.TheTextField
import com.selvovel.nuanxin.TheButton
import com.selvovel.nuanxin.api.ChatMessage

// Composables for the mini chat panel: one renders a single chat message
// bubble, the other draws the input bar with its text field and send button.
@Composable
internal fun RenderMiniChatPanelItem(modifier: Modifier = Modifier, message: ChatMessage) {
    // The background is applied before the padding, so the 4dp inset sits inside the coloured
    // rounded area rather than around it.
    Box(
        modifier
            .background(
                Color(0x6126063F),
                RoundedCornerShape(5.dp)
            )
            .padding(4.dp), content = {

            Text(
                message.content.text ?: "[该消息无法显示]",
                color = Color.White,
                fontSize = 12.sp
            )
        })
}

@Composable
fun MiniChatInput(modifier: Modifier = Modifier, onSubmit: ((String) -> Unit)? = null) {
    // This state lives only inside this composable, so a caller can neither preset nor read the
    // draft; it receives the text only through onSubmit.
    val text = remember { mutableStateOf("") }
    // Remembered once; keeps the onSubmit given at first composition
    val submit = remember {
        {
            // Nothing checks the text, so an empty draft is submitted as "". With a null callback
            // the press only clears the field.
            onSubmit?.invoke(text.value)
            // Clearing happens after the invoke, so the callback still receives the typed value.
            text.value = ""
        }
    }
    Column(
        modifier
            .fillMaxWidth()
            .background(Color(0xB81A0830))
            .padding(12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            Modifier.fillMaxWidth().height(36.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            // weight(1f) gives the field whatever width remains after the spacer and the 60dp
            // button.
            TheTextField(
                modifier = Modifier.weight(1f).background(
                    Color(0xFFF7F8FA),
                    RoundedCornerShape(4.dp)
                ).padding(horizontal = 8.dp, vertical = 0.dp),
                value = text.value,
                onValueChange = { text.value = it },
                placeholder = "说点什么呢？",
                alignment = Alignment.CenterStart,
                singleLine = true
            )
            HSpacer()
            TheButton(
                modifier = Modifier.size(60.dp, 30.dp)
                    .background(Color(0xFFE86BFC), RoundedCornerShape(50)),
                onClick = submit
            ) {
                Text("发送", color = Color.White)
            }
        }
        NavigationBarHolder()
    }
}
