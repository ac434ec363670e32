/*
 * Turns a list index into its item's content type by applying contentType.
 */
package com.selvovel.nuanxin.components

class ItemContentTypeLambda(private val contentType: (Any?) -> Any?, private val items: List<Any>) : (Int) -> Any? {
  override fun invoke(index: Int): Any? {
    return contentType(items[index])
  }
}
