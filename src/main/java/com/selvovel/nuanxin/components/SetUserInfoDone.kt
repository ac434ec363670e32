/*
 * After a profile save succeeds, this bumps the shared AppState modification counter, passes the
 * server-returned info to memo, and closes the editor.
 */
package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.AppState
import com.selvovel.nuanxin.api.LoginInfo
import com.selvovel.nuanxin.memo

class SetUserInfoDone(private val activity: ProfileEditorActivity): (LoginInfo, LoginInfo) -> Unit {
    override fun invoke(saved: LoginInfo, info: LoginInfo) {
        AppState.loginInfoModifications.intValue++
        activity.memo(LoginInfo::class.java, saved)
        // Runs last, so the counter and memo are both updated before the activity finishes.
        activity.finish()
    }
}
