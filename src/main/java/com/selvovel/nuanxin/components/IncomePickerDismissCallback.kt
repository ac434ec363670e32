/*
 * Closes the income picker by clearing its visibility flag; no form field changes.
 */
package com.selvovel.nuanxin.components

import androidx.compose.runtime.MutableState

internal class IncomePickerDismissCallback(
    private val incomePickerVisibility: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        incomePickerVisibility.value = false
    }
}
