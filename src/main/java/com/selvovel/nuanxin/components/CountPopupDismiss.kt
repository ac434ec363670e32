/*
 * Closes the gift count popup by setting its shared visibility state to false.
 */
package com.selvovel.nuanxin.components

import androidx.compose.runtime.MutableState

internal class CountPopupDismiss(private val giftCountPopupMenuVisibility: MutableState<Boolean>) :
    () -> Unit {
    override fun invoke() {
        giftCountPopupMenuVisibility.value = false
    }
}
