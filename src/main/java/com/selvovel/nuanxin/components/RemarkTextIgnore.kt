package com.selvovel.nuanxin.components

/**
 * A String callback that discards the text it receives and returns Unit.
 */
object RemarkTextIgnore : (String) -> Unit { override fun invoke(it: String) = Unit }
