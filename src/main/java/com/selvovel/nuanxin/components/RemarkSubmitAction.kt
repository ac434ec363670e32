/*
 * On each invoke, reads remark's current value rather than the value at construction, and passes
 * it to onSubmit.
 */
package com.selvovel.nuanxin.components

import androidx.compose.runtime.MutableState

class RemarkSubmitAction(
    private val onSubmit: (String) -> Unit,
    private val remark: MutableState<String>,
) : () -> Unit {
    override fun invoke() = onSubmit(remark.value)
}
