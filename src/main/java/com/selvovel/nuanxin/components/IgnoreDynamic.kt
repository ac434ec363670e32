/*
 * A do-nothing Dynamic callback that ignores its argument.
 */
package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.api.Dynamic

private object IgnoreDynamic : (Dynamic) -> Unit {
    override fun invoke(p1: Dynamic) {

    }
}
