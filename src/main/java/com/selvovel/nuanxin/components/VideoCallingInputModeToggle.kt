/*
 * Flips the shared input-mode flag on every call, and writing the state recomposes whatever reads
 * it.
 */
package com.selvovel.nuanxin.components

import androidx.compose.runtime.MutableState

internal class VideoCallingInputModeToggle(private val inputMode: MutableState<Boolean>) : Function0<Unit> {
    override fun invoke() {
        inputMode.value = !inputMode.value
    }
}
