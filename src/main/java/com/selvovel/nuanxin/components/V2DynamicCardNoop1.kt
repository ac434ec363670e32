/*
 * A zero-argument callback that does nothing when invoked.
 */
package com.selvovel.nuanxin.components

object V2DynamicCardNoop1 : Function0<kotlin.Unit> {
    override fun invoke() {
    }
}
