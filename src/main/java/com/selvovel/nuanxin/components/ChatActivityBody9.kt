/*
 * A parameterless callback that does nothing when invoked, acting as a no-op.
 */
package com.selvovel.nuanxin.components

internal object ChatActivityBody9 : () -> Unit {
    override fun invoke() {

    }
}
