package com.selvovel.nuanxin.components

/**
 * A no-argument callback with an empty body, returning Unit.
 */
object SetRemarkNameDialogNoop : () -> Unit { override fun invoke() = Unit }
