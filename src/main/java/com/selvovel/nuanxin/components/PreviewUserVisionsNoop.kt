package com.selvovel.nuanxin.components

/**
 * A no-argument callback that returns Unit without doing anything.
 */
object PreviewUserVisionsNoop : () -> Unit { override fun invoke() = Unit }
