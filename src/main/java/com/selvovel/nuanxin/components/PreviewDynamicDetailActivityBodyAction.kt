/*
 * An action that does nothing when invoked, for places needing a no-argument callback.
 */
package com.selvovel.nuanxin.components

object PreviewDynamicDetailActivityBodyAction : () -> Unit {

    override fun invoke() {
    }
}
