/*
 * Turns a key function of (index, item) into a lookup by index only. Each idx must be a valid
 * position in items.
 */
package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.api.SignItem

fun SignInCardItemKey(key: (Int, SignItem) -> Any, items: List<SignItem>): (idx: Int) -> Any =
    { idx -> key(idx, items[idx]) }
