/*
 * A zero-argument callback that does nothing when invoked.
 */
package com.selvovel.nuanxin.components

object V2DynamicCardNoop2 : Function0<kotlin.Unit> {
    override fun invoke() {
    }
}
