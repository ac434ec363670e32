/*
 * Handles a picked common word by hiding the words picker and then sending the word's content as a
 * text message through opSendTextMsg.
 */
package com.selvovel.nuanxin.components

import androidx.compose.runtime.MutableState
import com.selvovel.nuanxin.api.CommonWord

internal class ChatActivityWordsPickerSelected(
    private val wordsPickerVisibility: MutableState<Boolean>,
    private val activity: ChatActivity
) : (CommonWord) -> Unit {
    override fun invoke(word: CommonWord) {
        wordsPickerVisibility.value = false
        activity.opSendTextMsg.call(word.content)
    }
}
