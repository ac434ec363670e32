/*
 * Fetches user info and passes it to the callback. On failure the callback is never invoked.
 */
package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.api.LoginInfo
import com.selvovel.nuanxin.api.getUserInfo

/**
 * 从 [getUserInfo] 拉取并回调。
 */
private fun V3MainTabProfileRefreshLoginInfo(onLoginInfoRefreshed: (LoginInfo) -> Unit) {
    getUserInfo().getOrNull()?.let(onLoginInfoRefreshed)
}
