package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.api.LoginInfo

// Default callback: ignores the refreshed login info.
internal class MainTabProfileLoginCallback : Function1<LoginInfo, Unit> {
    /**
     * Deliberately empty, so a refresh has no effect through this callback.
     */
    override fun invoke(loginInfo: LoginInfo) {
    }
}
