/*
 * A singleton callback taking a String and a DynamicComment, ignoring both.
 */
package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.api.DynamicComment

internal object DynamicBodyNoOpTwoArgs : (String, DynamicComment) -> Unit {
    override fun invoke(p1: String, p2: DynamicComment) {

    }
}
