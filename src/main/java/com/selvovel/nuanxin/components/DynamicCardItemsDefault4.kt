package com.selvovel.nuanxin.components

internal class DynamicCardItemsDefault4(
    /* captured variables */
    private val contentType: Function1<String, Any>,
    private val items: kotlin.collections.List<String>,
) : Function1<Int, Any> {
    /**
     * Resolves the content type for the item at the given index.
     */
    override fun invoke(index: Int): Any = contentType(items[index])
}
