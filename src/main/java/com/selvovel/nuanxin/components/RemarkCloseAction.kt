/*
 * Wraps onClose as a function object; invoking it just calls onClose.
 */
package com.selvovel.nuanxin.components

class RemarkCloseAction(
    private val onClose: () -> Unit,
) : () -> Unit {
    override fun invoke() = onClose()
}
