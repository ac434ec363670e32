/*
 * Singleton no-argument callback; invoking it does nothing at all.
 */
package com.selvovel.nuanxin.components

object ChatActivityBody12 : () -> Unit {
    override fun invoke() {

    }
}
