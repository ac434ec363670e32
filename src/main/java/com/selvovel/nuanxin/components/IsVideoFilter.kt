/*
 * Same check as IsPersonVideo: true only for PersonVideo instances, and false for Uri, PersonImage
 * or anything else.
 */
package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.api.PersonVideo
import kotlin.jvm.internal.Lambda

internal object IsVideoFilter : Function1<Any, Boolean>, Lambda<Boolean>(1) {
    override fun invoke(it: Any): Boolean {
        return it is PersonVideo
    }
}
