/*
 * Adapts a per-item key function into an index-based key lookup over a fixed list; an index
 * outside the list throws.
 */
package com.selvovel.nuanxin.components

class UserIntimacyRankItemKey(
    private val key: Function1<Any?, Any?>,
    private val items: List<Any?>,
) : Function1<Int, Any?> {
    override fun invoke(i: Int): Any? {
        return key.invoke(items[i])
    }
}
