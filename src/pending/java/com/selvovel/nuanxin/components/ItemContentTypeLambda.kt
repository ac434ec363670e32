/*
 * Maps an index to the content type of the item there; out-of-range indexes throw.
 */
package com.selvovel.nuanxin.components

internal class ItemContentTypeLambda(private val contentType: (Any?) -> Any?, private val items: Array<Any?>) :
    Function1<Int, Any?> {
    override fun invoke(i: Int): Any? = contentType(items[i])
}
