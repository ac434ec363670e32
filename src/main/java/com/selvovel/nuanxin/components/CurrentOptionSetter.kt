/*
 * Stores each chosen BeautyOption in the shared MutableState, replacing any earlier selection.
 */
package com.selvovel.nuanxin.components

import androidx.compose.runtime.MutableState

private class CurrentOptionSetter(private val currentOption: MutableState<BeautyOption?>) :
    (BeautyOption) -> Unit {
    override fun invoke(it: BeautyOption) {
        currentOption.value = it
    }
}
