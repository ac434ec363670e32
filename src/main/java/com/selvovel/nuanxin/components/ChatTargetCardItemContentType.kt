package com.selvovel.nuanxin.components

/**
 * Content-type lookup for [ChatTargetCard]'s grid: applies [contentType] to the item at the given index.
 */
internal class ChatTargetCardItemContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) {
    /**
     * Index must be valid for items, and a null result is passed straight through as the content
     * type.
     */
    operator fun invoke(index: Int): Any? = contentType(items[index])
}
