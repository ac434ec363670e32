/*
 * Turns an item-based key function into an index-based lookup over the given list.
 */
package com.selvovel.nuanxin.components

// 按索引读取列表 item key
class IndexedItemKey(
  private val key: (Any) -> Any,
  private val items: List<Any>
) {
  operator fun invoke(index: Int): Any = key(items[index])
}
