/*
 * Parameterless callback whose invoke has no effect at all.
 */
package com.selvovel.nuanxin.components

internal object CardNoOpAction1 : () -> Unit {
    override fun invoke() {}
}
