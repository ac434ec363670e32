package com.selvovel.nuanxin.components

internal class DynamicCardItemsDefault2(
    /* captured variables */
    private val key: Function1<String, Any>,
    private val items: kotlin.collections.List<String>,
) : Function1<Int, Any> {
    /**
     * Maps a grid index to the key of the item at that position; throws if the index is outside
     * items.
     */
    override fun invoke(index: Int): Any = key(items[index])
}
