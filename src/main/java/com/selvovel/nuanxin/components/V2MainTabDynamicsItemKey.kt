package com.selvovel.nuanxin.components

/**
 * Builds item key for a lazy list item.
 */
class V2MainTabDynamicsItemKey(
    private val key: (Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any {
    /**
     * The index must be inside items, or the lookup throws.
     */
    override fun invoke(index: Int): Any = key(items[index])
}
