/*
 * Shared object usable as a no-argument callback; invoking it does nothing.
 */
package com.selvovel.nuanxin.components

internal object PreviewV2Callback2 : () -> Unit {
    override fun invoke() {}
}
