/*
 * A Dynamic callback whose call does nothing and returns Unit.
 */
package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.api.Dynamic

internal object DynamicListDynamicNoOp3 : (Dynamic) -> Unit {
    override fun invoke(dynamic: Dynamic) = Unit
}
