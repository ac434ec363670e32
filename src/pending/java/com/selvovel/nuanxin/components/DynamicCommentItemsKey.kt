/*
 * Maps a list index to a key by applying key to the item at that index.
 */
package com.selvovel.nuanxin.components

internal class DynamicCommentItemsKey(
    private val key: (Any?) -> Any,
    private val items: List<Any?>
) : (index: Int) -> Any {
    override fun invoke(index: Int) = key(items[index])
}
