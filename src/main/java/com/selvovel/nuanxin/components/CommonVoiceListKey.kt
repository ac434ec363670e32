/*
 * Maps a list index to the key of the item stored at that index.
 */
package com.selvovel.nuanxin.components

private class CommonVoiceListKey(private val key: (Any) -> Any, private val items: List<Any>) :
    Function1<Int, Any> {
    override fun invoke(it: Int) = key(items[it])
}
