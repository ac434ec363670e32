/*
 * Creates a new mutable float state that starts at 0f on each call, so every caller gets its own
 * holder.
 */
package com.selvovel.nuanxin.components

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.mutableFloatStateOf

internal object ChatActivityIntimacyStateFactory : () -> MutableFloatState {
    override fun invoke(): MutableFloatState {
        return mutableFloatStateOf(value = 0f)
    }
}
