/*
 * Maps a list index to the key computed for the item at that position.
 */
package com.selvovel.nuanxin.components

internal class ItemKeyLambda(private val key: (Any?) -> Any, private val items: Array<Any?>) :
    Function1<Int, Any> {
    override fun invoke(i: Int): Any = key(items[i])
}
