/*
 * Supplies one shared zero-argument callback that does nothing when invoked.
 */
package com.selvovel.nuanxin.components

internal object CardUserInfoNoOp3 : Function0<Unit> {
    override fun invoke() {
    }
}
