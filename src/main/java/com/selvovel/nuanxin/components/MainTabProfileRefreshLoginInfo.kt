/*
 * Fetches the current user's info and hands it to the callback only when the request succeeds. A
 * failure is dropped without calling the callback.
 */
package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.api.LoginInfo
import com.selvovel.nuanxin.api.getUserInfo

suspend fun refreshLoginInfo(
    onLoginInfoRefreshed: (LoginInfo) -> Unit
) {
    getUserInfo().getOrNull()?.let { loginInfo ->
        onLoginInfoRefreshed(loginInfo)
    }
}
