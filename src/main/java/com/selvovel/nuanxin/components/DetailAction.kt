/*
 * Binds one Dynamic to a detail callback, so calling this no-argument action hands that Dynamic
 * on.
 */
package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.api.Dynamic

internal class DetailAction(
    private val onViewDetail: (Dynamic) -> Unit,
    private val dynamic: Dynamic
) :
    () -> Unit {
    override fun invoke() {
        onViewDetail(dynamic)
    }
}
