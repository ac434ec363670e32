/*
 * Turns a per-string key function into a per-index one by reading the item at that position.
 */
package com.selvovel.nuanxin.components

internal class DynamicCardItemsDefault2(
    private val key: Function1<String, Any>,
    private val items: List<String>,
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any = key(items[index])
}
