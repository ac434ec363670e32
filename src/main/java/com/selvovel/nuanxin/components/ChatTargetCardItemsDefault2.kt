/*
 * Maps an index to key(items[index]); indexes outside the list throw.
 */
package com.selvovel.nuanxin.components

class ChatTargetCardItemsDefault2(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return key(items[index])
    }
}
