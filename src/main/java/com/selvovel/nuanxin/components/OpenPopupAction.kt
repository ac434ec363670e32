/*
 * Callback that shows a popup by setting the shared visibility state to true; repeated calls
 * change nothing further.
 */
package com.selvovel.nuanxin.components

import androidx.compose.runtime.MutableState

class OpenPopupAction(
    private val popupVisibility: MutableState<Boolean>,
) : Function0<Unit> {
    override fun invoke() {
        popupVisibility.value = true
    }
}
