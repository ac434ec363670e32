package com.selvovel.nuanxin.components

/**
 * Builds content type for a lazy list item.
 */
class V2MainTabDynamicsItemContentType(
    private val contentType: (Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any {
    /**
     * The index must be inside items, or the lookup throws.
     */
    override fun invoke(index: Int): Any = contentType(items[index])
}
