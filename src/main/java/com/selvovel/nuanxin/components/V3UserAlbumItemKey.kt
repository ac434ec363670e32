/*
 * A key lookup that passes each index and its item to the supplied key function.
 */
package com.selvovel.nuanxin.components

private class V3UserAlbumItemKey(
    private val key: Function2<Int, Any, Any>,
    private val items: List<Any>,
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any = key(index, items[index])
}
