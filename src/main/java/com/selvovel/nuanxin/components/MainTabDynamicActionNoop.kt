/*
 * Function object that takes a Dynamic and ignores it, doing nothing.
 */
package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.api.Dynamic

private object MainTabDynamicActionNoop : (Dynamic) -> Unit {
    override fun invoke(dynamic: Dynamic) {}
}
