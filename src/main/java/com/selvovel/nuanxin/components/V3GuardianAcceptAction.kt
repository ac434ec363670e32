/*
 * An accept callback that passes the fixed price and the num of the option chosen in the shared
 * index state.
 */
package com.selvovel.nuanxin.components

import androidx.compose.runtime.MutableIntState
import com.selvovel.nuanxin.api.V3GuardOption

private class V3GuardianAcceptAction(
    private val onAccept: Function2<Int, Int, Unit>,
    private val price: Int,
    private val guardOptions: List<V3GuardOption>,
    private val selectedOptionIndex: MutableIntState,
) : Function0<Unit> {
    override fun invoke() {
        // The index is read when the callback runs, not when it is built; an index outside
        // guardOptions throws.
        onAccept(price, guardOptions[selectedOptionIndex.intValue].num)
    }
}
