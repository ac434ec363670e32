/*
 * Binds one Dynamic to a detail callback, so invoking this no-argument action passes that Dynamic
 * on.
 */
package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.api.Dynamic

internal class DynamicDetailAction(
    private val onViewDetail: (Dynamic) -> Unit,
    private val dynamic: Dynamic
) :
    () -> Unit {
    override fun invoke() {
        onViewDetail(dynamic)
    }
}
