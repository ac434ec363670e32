/*
 * Adapts a per-word content-type function to the index-based form a lazy list uses.
 */
package com.selvovel.nuanxin.components

internal class CommonWordBarContentType(
    private val contentType: (com.selvovel.nuanxin.api.CommonWord) -> Any?,
    private val items: List<com.selvovel.nuanxin.api.CommonWord>,
) : (Int) -> Any? {
    override fun invoke(it: Int): Any? {
        // An index outside items throws.
        return contentType(items[it])
    }
}
