/*
 * Singleton no-argument callback; invoking it leaves all state unchanged.
 */
package com.selvovel.nuanxin.components

object HomeNavCallback2 : () -> Unit {
    override fun invoke() {
    }
}
