/*
 * A callback taking a Dynamic that ignores it and does nothing.
 */
package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.api.Dynamic

object V2DynamicListDynamicCallback1 :
    Function1<Dynamic, kotlin.Unit> {
    override fun invoke(p1: Dynamic) {
    }
}
