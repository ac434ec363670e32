/*
 * Adapts a per-guardian content-type function into an index lookup over items.
 */
package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.api.Guardian

internal fun userGuardiansContentTypeAt(
    contentType: (Guardian?) -> Any?,
    items: List<Guardian?>,
): (Int) -> Any? = { contentType(items[it]) }
