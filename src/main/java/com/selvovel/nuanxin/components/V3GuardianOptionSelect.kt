/*
 * A selection callback that stores its own index in the shared selected-index state and ignores
 * the Boolean it receives.
 */
package com.selvovel.nuanxin.components

import androidx.compose.runtime.MutableIntState

private class V3GuardianOptionSelect(
    private val selectedOptionIndex: MutableIntState,
    private val index: Int,
) : Function1<Boolean, Unit> {
    override fun invoke(selected: Boolean) {
        selectedOptionIndex.intValue = index
    }
}
