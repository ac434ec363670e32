/*
 * Sets the activity's login state to the received LoginInfo, then saves it through memo under the
 * LoginInfo class.
 */
package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.api.LoginInfo
import com.selvovel.nuanxin.memo

class LoginInfoSave2(private val activity: MainActivity) : (LoginInfo) -> Unit {
    override fun invoke(it: LoginInfo) {
        activity.login.value = it
        activity.memo(LoginInfo::class.java,it)
    }
}
