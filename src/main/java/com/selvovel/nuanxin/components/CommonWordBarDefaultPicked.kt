/*
 * A pick handler that does nothing with the word it receives.
 */
package com.selvovel.nuanxin.components

internal object CommonWordBarDefaultPicked : (com.selvovel.nuanxin.api.CommonWord) -> Unit {
    override fun invoke(p0: com.selvovel.nuanxin.api.CommonWord) {
    }
}
