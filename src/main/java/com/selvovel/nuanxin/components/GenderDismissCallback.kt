/*
 * Hides the gender picker on dismissal; only the visibility state changes, not the form.
 */
package com.selvovel.nuanxin.components

import androidx.compose.runtime.MutableState

internal class GenderDismissCallback(
    private val genderPickerVisibility: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        genderPickerVisibility.value = false
    }
}
