/*
 * Adapts a per-guardian key function into an index-based key lookup.
 */
package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.api.Guardian

internal fun userGuardiansKeyAt(
    key: (Guardian?) -> Any,
    items: List<Guardian?>,
): (Int) -> Any = { key(items[it]) }
