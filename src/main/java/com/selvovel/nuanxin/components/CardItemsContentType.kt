/*
 * Maps an index to items[index], then returns whatever contentType gives for that string.
 */
package com.selvovel.nuanxin.components

internal class CardItemsContentType(
    private val contentType: (String) -> Any?,
    private val items: List<String>
) : Function1<Int, Any?> {
    override fun invoke(p1: Int): Any? {
        return contentType(items[p1])
    }
}
