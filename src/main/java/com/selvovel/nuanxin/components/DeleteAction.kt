/*
 * Binds one Dynamic to a delete callback, giving a no-argument action that forwards it.
 */
package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.api.Dynamic

internal class DeleteAction(
    private val onDelete: (Dynamic) -> Unit,
    private val dynamic: Dynamic
) :
    () -> Unit {
    override fun invoke() {
        onDelete(dynamic)
    }
}
