/*
 * Works like DynamicForward: it forwards a Dynamic by handing its id to
 * DynamicDetailActivity.forward.
 */
package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.api.Dynamic

class DynamicForward2(private val activity: MainActivity) : (Dynamic) -> Unit {
    override fun invoke(v: Dynamic) {
        DynamicDetailActivity.forward(activity, v.id)
    }
}
