package com.selvovel.nuanxin.components

/**
 * A no-argument callback that does nothing when invoked.
 */
object BottomNoop1 : () -> Unit { override fun invoke() = Unit }
