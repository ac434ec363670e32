/*
 * Calls onTapMedia with media and model.images_arr; with no callback nothing runs, and images_arr
 * is not read, so its !! cannot throw.
 */
package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.api.Dynamic

internal class CardMediaTapAction(
    private val onTapMedia: ((String, List<String>) -> Unit)?,
    private val media: String,
    private val model: Dynamic
) : () -> Unit {
    override fun invoke() {
        onTapMedia?.invoke(media, model.images_arr!!)
    }
}
