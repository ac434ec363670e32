/*
 * Tells whether an album item is a PersonVideo; passed to UserAlbumMedias as its video test.
 */
package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.api.PersonVideo
import kotlin.jvm.internal.Lambda

internal object IsPersonVideo : Function1<Any, Boolean>, Lambda<Boolean>(1) {
    override fun invoke(it: Any): Boolean {
        // Only PersonVideo yields true; Uri and PersonImage items yield false.
        return it is PersonVideo
    }
}
