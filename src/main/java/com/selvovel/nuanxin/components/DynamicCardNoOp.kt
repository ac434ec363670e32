/*
 * A no-argument action that does nothing when it is invoked.
 */
package com.selvovel.nuanxin.components

internal object DynamicCardNoOp : () -> Unit {
    override fun invoke() {
    }
}
