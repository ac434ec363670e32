/*
 * Sets the house picker's visibility state to false when dismissed, leaving the form as is.
 */
package com.selvovel.nuanxin.components

import androidx.compose.runtime.MutableState

internal class HouseDismissCallback(
    private val housePickerVisibility: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        housePickerVisibility.value = false
    }
}
