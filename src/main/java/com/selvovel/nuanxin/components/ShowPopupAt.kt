/*
 * Pointer handler that records the touched position as the popup offset and then makes the popup
 * visible.
 */
package com.selvovel.nuanxin.components

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.unit.DpOffset

class ShowPopupAt(
    private val popupOffset: MutableState<DpOffset>,
    private val scope: PointerInputScope,
    private val popupVisibility: MutableState<Boolean>
): (Offset) -> Unit {
    override fun invoke(offset: Offset) {
        // Pixels become dp with the pointer scope's density, so 300px at density 2 gives 150dp.
        popupOffset.value = with(scope) { DpOffset(x = offset.x.toDp(), y = offset.y.toDp()) }
        popupVisibility.value = true
    }
}
