/*
 * Parameterless callback whose invoke does nothing when called.
 */
package com.selvovel.nuanxin.components

internal object ButtonFocusAction : () -> Unit {
    override fun invoke() {}
}
