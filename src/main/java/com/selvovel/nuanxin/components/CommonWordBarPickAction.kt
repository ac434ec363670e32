/*
 * Binds one word to a pick callback, so a call with no arguments forwards that word to onPicked.
 */
package com.selvovel.nuanxin.components

internal class CommonWordBarPickAction(
    private val onPicked: (com.selvovel.nuanxin.api.CommonWord) -> Unit,
    private val word: com.selvovel.nuanxin.api.CommonWord,
) : () -> Unit {
    override fun invoke() {
        onPicked(word)
    }
}
