/*
 * Turns an index into a key by passing items[index] to key; an index outside items throws.
 */
package com.selvovel.nuanxin.components

internal class CardItemsKey(
    private val key: (String) -> Any?,
    private val items: List<String>
) : Function1<Int, Any?> {
    override fun invoke(p1: Int): Any? {
        return key(items[ p1])
    }
}
