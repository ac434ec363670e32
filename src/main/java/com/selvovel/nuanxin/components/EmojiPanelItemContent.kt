package com.selvovel.nuanxin.components

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.selvovel.nuanxin.TouchableOpacity

/**
 * Grid item content for [EmojiPanel]: shows the emoji centred in a touchable cell
 * that passes it to [onEmojiPicked] when pressed.
 */
internal class EmojiPanelItemContent(
    private val items: List<Any?>,
    private val onEmojiPicked: ((String) -> Unit)?,
) {
    @Composable
    operator fun invoke(gridScope: LazyGridItemScope, index: Int) {
        // The cast throws for any entry that is not a String, so items must hold only Strings.
        val item = items[index] as String
        TouchableOpacity(
            contentAlignment = Alignment.Center,
            onClick = { onEmojiPicked?.invoke(item) },
            content = {
                Text(
                    text = item,
                    fontSize = 24.sp,
                    textAlign = TextAlign.Center,
                )
            },
        )
    }
}
