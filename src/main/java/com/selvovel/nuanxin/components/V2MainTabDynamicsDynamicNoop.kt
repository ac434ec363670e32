/*
 * Callback for a dynamic that ignores its argument and does nothing.
 */
package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.api.Dynamic

private object V2MainTabDynamicsDynamicNoop : (Dynamic) -> Unit {
    override fun invoke(dynamic: Dynamic) {
        // no-op
    }
}
