/*
 * A file-private LoginInfo callback that discards the login info it receives.
 */
package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.api.LoginInfo

private object V3MainTabProfileOnLoginInfo : (LoginInfo) -> Unit {
    override fun invoke(it: LoginInfo) {
        // 默认空实现
    }
}
