/*
 * A singleton callback that accepts a DynamicComment and does nothing with it.
 */
package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.api.DynamicComment

internal object DynamicBodyNoOpComment : (model: DynamicComment) -> Unit {
    override fun invoke(model: DynamicComment) {

    }
}
