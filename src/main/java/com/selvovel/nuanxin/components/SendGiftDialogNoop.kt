/*
 * A no-argument function object whose invoke does nothing and returns Unit.
 */
package com.selvovel.nuanxin.components

object SendGiftDialogNoop : () -> Unit {
    override fun invoke() = Unit
}
