/*
 * Turns a per-item content-type function into an index-based one by applying it to items[index].
 */
package com.selvovel.nuanxin.components

class DecorationItemContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        val item = items[index]
        return contentType(item)
    }
}
