/*
 * Adapts an item-based content-type function into an index-based one by looking up items[index].
 */
package com.selvovel.nuanxin.components

internal class DynamicCommentItemsContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (index: Int) -> Any? {
    override fun invoke(index: Int) = contentType(items[index])
}
