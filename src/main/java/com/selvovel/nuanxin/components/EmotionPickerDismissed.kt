/*
 * Emotion-picker dismiss callback; invoking it, or calling hidePicker directly, sets the shared
 * visibility state false.
 */
package com.selvovel.nuanxin.components

import androidx.compose.runtime.MutableState

internal class EmotionPickerDismissed(
    private val emotionPickerVisibility: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        hidePicker()
    }

    fun hidePicker() {
        emotionPickerVisibility.value = false
    }


}
