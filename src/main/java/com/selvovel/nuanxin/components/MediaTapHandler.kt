/*
 * Wraps an optional media tap callback in a non-null handler; when the callback is null, taps are
 * ignored.
 */
package com.selvovel.nuanxin.components

internal class MediaTapHandler(private val onTapMedia: ((String, List<String>) -> Unit)?) :
    (String, List<String>) -> Unit {
    override fun invoke(media: String, allMedia: List<String>) {
        onTapMedia?.invoke(media, allMedia)
    }
}
