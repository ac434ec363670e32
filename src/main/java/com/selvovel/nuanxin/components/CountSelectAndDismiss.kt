/*
 * Forwards a chosen count to the callback, then hides the popup.
 */
package com.selvovel.nuanxin.components

import androidx.compose.runtime.MutableState

internal class CountSelectAndDismiss(
    private val onCountSelected: (Int) -> Unit,
    private val giftCountPopupMenuVisibility: MutableState<Boolean>
) : Function1<Int, Unit> {
    override fun invoke(value: Int) {
        onCountSelected(value)
        // Runs after the callback, so the callback still sees the popup visible.
        giftCountPopupMenuVisibility.value = false
    }
}
