/*
 * Runs phone-and-captcha login and WeChat login, each through an AsyncOperation whose operation
 * returns a Result and whose onSuccess picks the next screen. On success the LoginInfo is memoized
 * and the IM engine is terminated. The user then goes either to SetGenderActivity, leaving this
 * screen open, or to MainActivity, which finishes this screen. A WeChat result that carries an
 * openId leads to mobile binding instead. When the open-install feature is on, an invite code is
 * resolved after creation and sent with either login. logout clears the stored login and reopens
 * this screen in a fresh task.
 */
package com.selvovel.nuanxin.components

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.selvovel.lib3rd.OpenInstallIntegration
import com.selvovel.lib3rd.WXIntegration
import com.selvovel.nuanxin.AsyncOperation
import com.selvovel.nuanxin.Background
import com.selvovel.nuanxin.BuildConfig
import com.selvovel.nuanxin.IMEngine
import com.selvovel.nuanxin.afterCreated
import com.selvovel.nuanxin.api.LoginInfo
import com.selvovel.nuanxin.api.loginByCaptcha
import com.selvovel.nuanxin.api.loginByWechatAuthCode
import com.selvovel.nuanxin.backgroundResId
import com.selvovel.nuanxin.memo

class MobileLoginActivity : BaseActivity() {

    init {
        if (BuildConfig.FEATURE_OPEN_INSTALL) {
            afterCreated {
                OpenInstallIntegration.resolve {
                    inviteCode.value = it
                }
            }
        }
    }

    /**
     * Stays null until OpenInstallIntegration resolves a code, and stays null for good when the
     * feature flag is off.
     */
    private val inviteCode = mutableStateOf<String?>(null)

    private val login by lazy {
        AsyncOperation(this, operation = { (mobile, captcha): Pair<String, String> ->
            when {
                // Empty fields fail locally without any network call; the messages ask the user to
                // fill in the phone number and the code.
                mobile.isEmpty() -> Result.failure(Exception("请填写手机号"))
                captcha.isEmpty() -> Result.failure(Exception("请填写验证码"))
                else -> loginByCaptcha(mobile, captcha, inviteCode = inviteCode.value)
            }
        }, onSuccess = { info, _ ->
            memo(LoginInfo::class.java, info)
            // The IM socket reconnects under the logged-in user.
            IMEngine.terminate()
            if (info.is_xinren == 1 || (BuildConfig.FEATURE_FORCE_AUTH && info.is_zhenren == 0 && info.gender == 1)) {
                // New users, or, with forced auth, users with is_zhenren 0 and gender 1, go to
                // gender setup; this screen is not finished.
                SetGenderActivity.forward(this)
            } else {
                MainActivity.forward(this)
                finish()
            }
        })
    }

    private val wechatLogin by lazy {
        AsyncOperation(this, operation = { code: String ->
            loginByWechatAuthCode(code, inviteCode.value)
        }, onSuccess = { (openId, info), _ ->
            when (openId) {
                // A null openId comes with a LoginInfo, which is asserted non-null here; unlike
                // captcha login, only is_xinren decides the next screen.
                null -> {
                    memo(LoginInfo::class.java, info!!)
                    IMEngine.terminate()
                    if (info.is_xinren == 1) {
                        SetGenderActivity.forward(this)
                    } else {
                        MainActivity.forward(this)
                        finish()
                    }
                }
                else -> BindMobileActivity.bindWechatOpenId(this, openId)
            }
        })
    }

    @Composable
    override fun Page(backgroundColor: Color) {
        Background(backgroundResId(this))
        super.Page(Color.Transparent)
    }

    // The login screen shows no top bar.
    @Composable
    override fun TopBar() {

    }

    @Composable
    override fun PageContent(paddingValues: PaddingValues) {
        MobileLoginActivityBody(
            Modifier.fillMaxSize(),
            onSubmit = { mobile, captcha -> login.call(mobile to captcha) },
            onWechatLogin = {
                WXIntegration.login(this) { code -> wechatLogin.call(code) }
            },
        )
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, MobileLoginActivity::class.java))
        }

        fun logout(context: Context) {
            IMEngine.terminate()
            context.memo(LoginInfo::class.java, null)
            Intent(context, MobileLoginActivity::class.java).also {
                // CLEAR_TASK together with NEW_TASK drops the whole existing task, so Back cannot
                // return to screens that were open while logged in.
                it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }.let { intent -> context.startActivity(intent) }
        }
    }
}
