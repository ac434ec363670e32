/*
 * A singleton no-argument callback; calling it has no effect at all.
 */
package com.selvovel.nuanxin.components

internal object DynamicBodyNoOpThree : () -> Unit {
    override fun invoke() {

    }
}
