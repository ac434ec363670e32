/*
 * Closes the emotion picker by clearing its visibility flag, without touching the form.
 */
package com.selvovel.nuanxin.components

import androidx.compose.runtime.MutableState

internal class EmotionDismissCallback(
    private val emotionPickerVisibility: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        emotionPickerVisibility.value = false
    }
}
