/*
 * Supplies one shared String callback that ignores its text and does nothing.
 */
package com.selvovel.nuanxin.components

internal object PreviewCardAnnouncementNoOp : (String) -> Unit {
    override fun invoke(text: String) {
    }
}
