/*
 * A key function that returns null for every input, whatever it is.
 */
package com.selvovel.nuanxin.components

internal object ChatTargetCardItemsDefault1 : (Any?) -> Any? {
    override fun invoke(obj: Any?): Any? {
        return null

    }
}
