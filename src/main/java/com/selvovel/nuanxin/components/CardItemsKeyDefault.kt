/*
 * Per-item key function that returns null for every string it receives.
 */
package com.selvovel.nuanxin.components

internal object CardItemsKeyDefault : (String) -> Any? {
    override fun invoke(p1: String): Any? {
        return null
    }
}
