/*
 * A no-argument callback that does nothing when invoked.
 */
package com.selvovel.nuanxin.components

object SignSuccessConfirmNoop : Function0<Unit> {
    override fun invoke() = Unit
}
