/*
 * Provides the composable content for the common-words dialog, sized to full width and 80% of the
 * available height.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier

internal class ChatActivityWordsPickerDialog(
    private val wordsPickerVisibility: MutableState<Boolean>,
    private val activity: ChatActivity
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // A new ChatActivityWordsPickerSelected is built on each composition. Picking a word
        // closes this dialog through the shared visibility state and then sends the word.
        CommonWordsDialog(
            modifier = Modifier.fillMaxWidth().fillMaxHeight(0.8f),
            onWordSelected = ChatActivityWordsPickerSelected(
                wordsPickerVisibility = wordsPickerVisibility,
                activity = activity
            )
        )
    }
}
