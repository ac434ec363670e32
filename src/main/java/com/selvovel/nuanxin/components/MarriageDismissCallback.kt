/*
 * Hides the marriage picker on dismissal by setting its visibility state to false only.
 */
package com.selvovel.nuanxin.components

import androidx.compose.runtime.MutableState

internal class MarriageDismissCallback(
    private val marriagePickerVisibility: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        marriagePickerVisibility.value = false
    }
}
