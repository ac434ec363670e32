/*
 * Turns a per-string content-type function into a per-index one by reading the item at that
 * position.
 */
package com.selvovel.nuanxin.components

internal class DynamicCardItemsDefault4(
    private val contentType: Function1<String, Any>,
    private val items: List<String>,
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any = contentType(items[index])
}
