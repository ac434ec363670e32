/*
 * Wraps a no-argument callback so invoking this object simply forwards to onClose.
 */
package com.selvovel.nuanxin.components

private class AddCommonWordDialogCloseAction(private val onClose: () -> Unit) : Function0<Unit> {
    override fun invoke() {
        onClose()
    }
}
