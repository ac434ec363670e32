package com.selvovel.nuanxin.components

/**
 * Key lookup for [EmojiPanel]'s grid: applies [key] to the item at the given index.
 */
internal class EmojiPanelItemKey(
    private val key: (Any?) -> Any,
    private val items: List<Any?>,
) {
    /**
     * The key function must return a non-null value that is unique across items.
     */
    operator fun invoke(index: Int): Any = key(items[index])
}
