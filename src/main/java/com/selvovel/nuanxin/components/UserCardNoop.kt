/*
 * Parameterless callback that does nothing when it is invoked.
 */
package com.selvovel.nuanxin.components

private object UserCardNoop : () -> Unit {
    override fun invoke() {}
}
