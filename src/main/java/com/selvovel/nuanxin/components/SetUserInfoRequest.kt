/*
 * Sends the edited login info to the server through setUserInfo and returns its Result as is.
 */
package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.api.LoginInfo
import com.selvovel.nuanxin.api.setUserInfo

class SetUserInfoRequest: suspend (LoginInfo) -> Result<LoginInfo> {
    override suspend fun invoke(info: LoginInfo): Result<LoginInfo> =
        setUserInfo(info)
}
