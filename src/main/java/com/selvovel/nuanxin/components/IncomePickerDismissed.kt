/*
 * Income-picker dismiss callback; invoking it, or calling hidePicker directly, sets the shared
 * visibility state false.
 */
package com.selvovel.nuanxin.components

import androidx.compose.runtime.MutableState

internal class IncomePickerDismissed(
    private val incomePickerVisibility: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        hidePicker()
    }

    fun hidePicker() {
        incomePickerVisibility.value = false
    }


}
