/*
 * Maps a list index to the content type of items at that index.
 */
package com.selvovel.nuanxin.components

private class CommonVoiceListContentType(
    private val contentType: (Any) -> Any,
    private val items: List<Any>
) : Function1<Int, Any> {
    override fun invoke(it: Int) = contentType(items[it])
}
