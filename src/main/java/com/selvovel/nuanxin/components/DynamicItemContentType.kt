/*
 * Turns a per-item content-type function into an index lookup over items; indexes outside items
 * throw.
 */
package com.selvovel.nuanxin.components

internal class DynamicItemContentType(
    private val contentType: (Any) -> Any,
    private val items: List<Any>
) :
    (Int) -> Any {
    override fun invoke(index: Int): Any = contentType(items[index])
}
