/*
 * Turns an item-based lazy-grid span function into an index-based lookup over the given list.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

// 按索引读取列表 item span
class IndexedItemSpan(
  private val span: (LazyGridItemSpanScope, Any) -> GridItemSpan,
  private val items: List<Any>
) {
  /**
   * The grid's span scope is passed through unchanged, and an index outside items throws.
   */
  operator fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan = span(scope, items[index])
}
