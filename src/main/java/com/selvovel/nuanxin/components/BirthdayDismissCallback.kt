/*
 * Hides the birthday picker by setting its shared visibility state to false, leaving form data
 * unchanged.
 */
package com.selvovel.nuanxin.components

import androidx.compose.runtime.MutableState

internal class BirthdayDismissCallback(
    private val birthdayPickerVisibility: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        birthdayPickerVisibility.value = false
    }
}
