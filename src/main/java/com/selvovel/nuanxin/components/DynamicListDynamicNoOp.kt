/*
 * Accepts a Dynamic and does nothing, where a callback is required.
 */
package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.api.Dynamic

internal object DynamicListDynamicNoOp : (Dynamic) -> Unit {
    override fun invoke(dynamic: Dynamic) = Unit
}
