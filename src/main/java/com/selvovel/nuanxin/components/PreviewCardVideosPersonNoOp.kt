/*
 * Supplies one shared PersonVideo callback that ignores its argument and does nothing.
 */
package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.api.PersonVideo

internal object PreviewCardVideosPersonNoOp : (PersonVideo) -> Unit {
    override fun invoke(video: PersonVideo) {
    }
}
