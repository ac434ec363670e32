/*
 * Maps a grid index to a key by applying the key function to items[index].
 */
package com.selvovel.nuanxin.components

class DecorationItemKey(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        val item = items[index]
        return key(item)
    }
}
