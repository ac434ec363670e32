/*
 * Accepts a Dynamic and ignores it, so invoking it has no effect.
 */
package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.api.Dynamic

internal object NoOpDynamicHandler1 : (Dynamic) -> Unit {
    override fun invoke(it: Dynamic) {}
}
