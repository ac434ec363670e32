/*
 * A no-op callback: invoking it changes no state and returns Unit.
 */
package com.selvovel.nuanxin.components

internal object ChatInputBar8 : () -> Unit {
    override fun invoke() {

    }
}
