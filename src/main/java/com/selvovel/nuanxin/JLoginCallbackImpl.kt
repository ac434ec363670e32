/*
 * Handles each outcome of the one-tap login for a host activity. Failure, lack of support and a
 * request for other methods fall back to the mobile login screen. A returned token is exchanged on
 * the io block for login info, then the ui block stores it and routes the user. The host finishes
 * in every outcome except cancellation.
 */
package com.selvovel.nuanxin

import com.hjq.toast.Toaster
import com.selvovel.lib3rd.Agreement
import com.selvovel.lib3rd.JCallback
import com.selvovel.nuanxin.api.LoginInfo
import com.selvovel.nuanxin.api.loginByCaptcha
import com.selvovel.nuanxin.base.Coroutines
import com.selvovel.nuanxin.components.BaseActivity
import com.selvovel.nuanxin.components.MainActivity
import com.selvovel.nuanxin.components.MobileLoginActivity
import com.selvovel.nuanxin.components.SetGenderActivity

class JLoginCallbackImpl(
    private val host: BaseActivity,
    private val pAgreements: List<Agreement>,
) : JCallback {
    override val agreements: List<Agreement> get() = pAgreements
    /**
     * A failed result never reaches the token exchange; a successful one carries the token string
     * that is sent below.
     */
    override fun onResult(result: Result<String>) {
        if (result.isFailure) {
            MobileLoginActivity.start(host)
            host.finish()
            return
        }
        Coroutines.io {
            val token = result.getOrNull()!! as String
            // This shadows the outer result, so from here on result means the server login
            // outcome, not the token.
            val result = loginByCaptcha(jiguangToken = token)
            Coroutines.ui {
                if (result.isSuccess) {
                    val info = result.getOrNull()!!
                    host.memo(LoginInfo::class.java, info)
                    if (info.is_xinren == 1) // 新用户
                        SetGenderActivity.forward(host)
                    else
                        MainActivity.forward(host)
                } else {
                    val throwable = result.exceptionOrNull()!!
                    Toaster.show(throwable.message)
                }
                // Sits outside the if, so the host closes after either routing or the error toast.
                host.finish()
            }
        }
    }

    // A closed one-tap page leaves the mobile login, as the host is already finished.
    override fun onCanceled() {
        MobileLoginActivity.start(host)
    }

    override fun onNotSupport() {
        MobileLoginActivity.start(host)
        host.finish()
    }

    override fun onLoginActivityStarted() {
        host.finish()
    }

    override fun onLoginWithOtherMethods() {
        MobileLoginActivity.start(host)
        host.finish()
    }

    override fun logo() = "miliao_jlogin_logo"
}
