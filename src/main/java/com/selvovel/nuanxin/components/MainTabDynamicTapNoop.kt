/*
 * Handler that takes a Dynamic and does nothing, usable where a tap callback is required.
 */
package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.api.Dynamic

private object MainTabDynamicTapNoop : (Dynamic) -> Unit {
    override fun invoke(dynamic: Dynamic) {}
}
