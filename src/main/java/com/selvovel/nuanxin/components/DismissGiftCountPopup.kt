/*
 * Hides the gift count popup by clearing its shared visibility flag when invoked.
 */
package com.selvovel.nuanxin.components

import androidx.compose.runtime.MutableState

internal class DismissGiftCountPopup(private val giftCountPopupMenuVisibility: MutableState<Boolean>) :
    () -> Unit {
    override fun invoke() {
        giftCountPopupMenuVisibility.value = false
    }
}
