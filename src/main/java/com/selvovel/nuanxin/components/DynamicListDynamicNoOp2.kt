/*
 * Takes a Dynamic and ignores it, serving as an empty callback.
 */
package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.api.Dynamic

internal object DynamicListDynamicNoOp2 : (Dynamic) -> Unit {
    override fun invoke(dynamic: Dynamic) = Unit
}
