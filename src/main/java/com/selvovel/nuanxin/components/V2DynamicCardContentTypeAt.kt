/*
 * Maps a list index to the content type of the item at that index; an index outside items throws.
 */
package com.selvovel.nuanxin.components

class V2DynamicCardContentTypeAt(
    private val contentType: Function1<Any, Any>,
    private val items: List<Any>,
) : Function1<Int, Any> {
    override fun invoke(p1: Int): Any {
        return contentType(items[p1])
    }
}
