/*
 * An action that does nothing when invoked, for places needing a no-argument callback.
 */
package com.selvovel.nuanxin.components

object PreviewDynamicCommentCardAction : () -> Unit {

    override fun invoke() {
    }
}
