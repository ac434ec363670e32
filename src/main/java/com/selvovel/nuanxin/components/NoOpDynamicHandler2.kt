/*
 * Takes a Dynamic argument and does nothing with it when invoked.
 */
package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.api.Dynamic

internal object NoOpDynamicHandler2 : (Dynamic) -> Unit {
    override fun invoke(it: Dynamic) {}
}
