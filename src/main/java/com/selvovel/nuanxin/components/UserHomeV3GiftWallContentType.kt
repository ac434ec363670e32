/*
 * Adapts an item-level content-type function into an index-based lookup over items.
 */
package com.selvovel.nuanxin.components

private class UserHomeV3GiftWallContentType(
  private val contentType: (Any?) -> Any?,
  private val items: List<Any?>,
) : (Int) -> Any? {
  override fun invoke(index: Int): Any? = contentType(items[index])
}
