package com.selvovel.nuanxin.components

/**
 * Invoking this no-argument handler has no effect and returns Unit.
 */
object UserDescNoop : () -> Unit { override fun invoke() = Unit }
