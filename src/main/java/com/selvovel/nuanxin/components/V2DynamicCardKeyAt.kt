/*
 * Turns a key function over items into one over indices by reading items[p1]; the index must lie
 * within items.
 */
package com.selvovel.nuanxin.components

class V2DynamicCardKeyAt(
    private val key: Function1<Any, Any>,
    private val items: List<Any>,
) : Function1<Int, Any> {
    override fun invoke(p1: Int): Any {
        return key(items[p1])
    }
}
