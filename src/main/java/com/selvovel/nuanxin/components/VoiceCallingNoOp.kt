/*
 * Function object that does nothing when called, usable where a callback is required.
 */
package com.selvovel.nuanxin.components

object VoiceCallingNoOp : () -> Unit {
    override fun invoke() = Unit
}
