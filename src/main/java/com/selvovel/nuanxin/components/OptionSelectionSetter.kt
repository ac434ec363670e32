/*
 * Writes each selected BeautyOption into the shared MutableState, as CurrentOptionSetter does.
 */
package com.selvovel.nuanxin.components

import androidx.compose.runtime.MutableState

private class OptionSelectionSetter(private val currentOption: MutableState<BeautyOption?>) :
    (BeautyOption) -> Unit {
    override fun invoke(it: BeautyOption) {
        currentOption.value = it
    }
}
