package com.selvovel.nuanxin.components

/**
 * Returns null for any lazy list item.
 */
object V2MainTabDynamicsDefaultKey : (Any?) -> Any? {
    /**
     * A null key lets the lazy list fall back to keying items by their position.
     */
    override fun invoke(item: Any?): Any? = null
}
