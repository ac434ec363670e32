/*
 * Singleton callback that takes a LoginInfo and discards it, changing no state.
 */
package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.api.LoginInfo

internal object ProfileEditorLoginInfoCallback : (LoginInfo) -> Unit {
    override fun invoke(it: LoginInfo) {}
}
