/*
 * Closes a picker by writing false into the shared MutableState it was given.
 */
package com.selvovel.nuanxin.components

import androidx.compose.runtime.MutableState

internal class CarPickerDismiss(
    private val carPickerVisibility: MutableState<Boolean>,
) : Function0<Unit> {
    override fun invoke() {
        carPickerVisibility.value = false
    }
}
