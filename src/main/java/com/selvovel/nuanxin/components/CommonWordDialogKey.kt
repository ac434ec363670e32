/*
 * Maps a list index to the caller's key for the word at that index.
 */
package com.selvovel.nuanxin.components

internal class CommonWordDialogKey(
    private val key: (com.selvovel.nuanxin.api.CommonWord) -> Any,
    private val items: List<com.selvovel.nuanxin.api.CommonWord>,
) : (Int) -> Any {
    override fun invoke(it: Int): Any {
        // The index must be within items, or this throws.
        return key(items[it])
    }
}
