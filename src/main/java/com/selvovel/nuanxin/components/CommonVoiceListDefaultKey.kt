/*
 * Key function that returns null for every item, so it supplies no keys.
 */
package com.selvovel.nuanxin.components

internal object CommonVoiceListDefaultKey : Function1<Any?, Nothing?> {
    override fun invoke(it: Any?) = null
}
