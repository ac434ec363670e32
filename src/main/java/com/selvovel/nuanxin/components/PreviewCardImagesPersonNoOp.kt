/*
 * Supplies one shared PersonImage callback that ignores its argument and does nothing.
 */
package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.api.PersonImage

internal object PreviewCardImagesPersonNoOp : (PersonImage) -> Unit {
    override fun invoke(image: PersonImage) {
    }
}
