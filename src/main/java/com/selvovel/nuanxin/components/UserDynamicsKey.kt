/*
 * Builds an index-based key lookup that passes both the index and its item to key.
 */
package com.selvovel.nuanxin.components

internal fun userDynamicsKeyAt(
    key: (Int, Any?) -> Any,
    items: List<Any?>,
): (Int) -> Any = { key(it, items[it]) }
