/*
 * A singleton no-argument callback whose invoke does nothing when called.
 */
package com.selvovel.nuanxin.components

internal object DynamicBodyNoOpOne : () -> Unit {
    override fun invoke() {

    }
}
