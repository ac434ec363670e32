package com.selvovel.nuanxin.components

/**
 * Content-type lookup for [EmojiPanel]'s grid: applies [contentType] to the item at the given index.
 */
internal class EmojiPanelItemContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) {
    /**
     * Index must be within items, and the content type may be null.
     */
    operator fun invoke(index: Int): Any? = contentType(items[index])
}
