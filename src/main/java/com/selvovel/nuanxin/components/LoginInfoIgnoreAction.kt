/*
 * No-op LoginInfo callback; invoking it discards the given info.
 */
package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.api.LoginInfo

internal object LoginInfoIgnoreAction : (LoginInfo) -> Unit {
    override fun invoke(info: LoginInfo) {
    }
}
