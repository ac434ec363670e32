/*
 * Starts login for an activity. If the build enables the one-tap feature, it launches the library
 * login with two agreement entries and a callback that does the routing. Otherwise it opens mobile
 * login and finishes host.
 */
package com.selvovel.nuanxin

import android.os.Bundle
import com.selvovel.lib3rd.Agreement
import com.selvovel.lib3rd.jLogin
import com.selvovel.nuanxin.components.BaseActivity
import com.selvovel.nuanxin.components.MobileLoginActivity
import com.selvovel.nuanxin.procedures.ActivityProcedure

class JLoginProcedure(val activity: BaseActivity) : ActivityProcedure(activity) {
    override fun run(args: Bundle?) {
        if (BuildConfig.FEATURE_JG_LOGIN) {
            activity.jLogin(JLoginCallbackImpl(activity, listOf(
                Agreement("服务协议", "https://app.example/h5/#/pages/serviceAgreement/serviceAgreement"),
                Agreement("隐私政策", "https://app.example/h5/#/pages/privacyPolicy/privacyPolicy"),
            )))
        } else {
            MobileLoginActivity.start(activity)
            host.finish()
        }
    }
}
