/*
 * Returns null for every item passed in, whatever its type.
 */
package com.selvovel.nuanxin.components

internal object DynamicItemsNoKey : (Any) -> Void? {
    override fun invoke(item: Any): Void? = null
}
