/*
 * Chooses the window's soft-input mode from whether the words picker is visible.
 */
package com.selvovel.nuanxin.components

import android.view.WindowManager
import androidx.compose.runtime.MutableState

internal class SoftInputModeToggle(
    private val wordsPickerVisibility: MutableState<Boolean>,
    private val activity: ChatActivity,
) {
    suspend operator fun invoke() {
        // While the picker shows, the keyboard leaves the layout alone (ADJUST_NOTHING); otherwise
        // the window resizes to fit it (ADJUST_RESIZE).
        if (wordsPickerVisibility.value) {
            activity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        } else {
            activity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
    }
}
