/*
 * Runs a one-tap phone-number login through JVerificationInterface as a chain of asynchronous
 * steps. jLogin checks support and initialises the SDK, and init code 8000 leads to preLogin.
 * preLogin code 7000 then leads to loginAuth, which installs the custom auth-page UI and opens the
 * page. Every step reports to the same JCallback, and any unexpected code ends the chain with a
 * failure Result.
 */
package com.selvovel.lib3rd

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.widget.RelativeLayout
import android.widget.TextView
import cn.jiguang.verifysdk.api.AuthPageEventListener
import cn.jiguang.verifysdk.api.JVerificationInterface
import cn.jiguang.verifysdk.api.JVerifyUIConfig
import cn.jiguang.verifysdk.api.PrivacyBean

private const val TAG = "JVerification"

fun Context.jLogin(callback: JCallback) {
    initJVerification(callback)
}

fun Context.initJVerification(callback: JCallback) {
    JVerificationInterface.setDebugMode(false)
    // If this is false the SDK is never initialised and the caller only receives onNotSupport.
    val enable = JVerificationInterface.checkVerifyEnable(this)
    Log.i(TAG, "[checkVerifyEnable]: $enable")
    if (enable) {
        JVerificationInterface.init(this) { code, result ->
            Log.d(TAG, "[init] code = $code result = $result")
            // Only code 8000 moves on to pre-login; any other code ends the flow with a failure
            // whose message is 初始化失败 (initialisation failed).
            if (code == 8000) {
                preLogin(callback)
            } else {
                callback.onResult(Result.failure(Exception("初始化失败")))
            }
        }
    } else {
        callback.onNotSupport()
    }
}

private fun Context.preLogin(callback: JCallback) {
    JVerificationInterface.preLogin(this, 30000) { code, result, _ ->
        Log.d(TAG, "[preLogin] code = $code result = $result")
        // Only code 7000 continues to the auth page; any other code fails with the message 预取号失败.
        if (code == 7000) {
            loginAuth(callback)
        } else {
            callback.onResult(Result.failure(Exception("预取号失败")))
        }
    }
}

private fun Context.loginAuth(callback: JCallback) {
    // The UI config is applied first so that the custom view and styling are in place when
    // loginAuth opens the auth page.
    configJLogin(callback)
    JVerificationInterface.loginAuth(this, false, { code, content, operator, json ->
        Log.i(TAG, "[loginAuth] code: $code operator: $operator, json: $json")
        // Code 6000 gives success carrying content, and 6002 is reported as a cancel. Any other
        // code becomes a failure whose message is content, so the message is whatever text the SDK
        // returned.
        when (code) {
            6000 -> {
                callback.onResult(Result.success(content))
            }

            6002 -> {
                callback.onCanceled()
            }

            else -> {
                callback.onResult(Result.failure(Exception(content)))
            }
        }
    }, object : AuthPageEventListener() {
        override fun onEvent(code: Int, result: String?) {
            Log.i(TAG, "[authPageEven] code: $code result: $result")
            // Only auth-page event code 2 is acted on, telling the caller the page was opened;
            // other events are only logged.
            when (code) {
                // 唤起授权页成功
                2 -> {
                    callback.onLoginActivityStarted()
                }
            }
        }
    })
}

private fun Context.configJLogin(callback: JCallback) {
    // -----start 自定义切换其它方式按钮，位于登录按钮下方-----
    val otherWayTv = TextView(this).apply {
        setTextColor(Color.parseColor("#99000000"))
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        setTypeface(null, Typeface.BOLD)
        setCompoundDrawablesRelativeWithIntrinsicBounds(
            null,
            null,
            getDrawable(R.drawable.right),
            null
        )
        text = "以其他方式登录"
    }
    val btnParam = RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.WRAP_CONTENT,
        RelativeLayout.LayoutParams.WRAP_CONTENT
    )
    otherWayTv.gravity = Gravity.CENTER
    // -1 equals RelativeLayout.TRUE, which centres the view horizontally. The 420dp top margin
    // places it below the login button, whose offset of 340 plus height of 48 reaches 388.
    btnParam.addRule(RelativeLayout.CENTER_HORIZONTAL, -1)
    btnParam.setMargins(0, dp2Pix(this, 420f), 0, 0)
    otherWayTv.layoutParams = btnParam

    // -----end 自定义切换其它方式按钮，位于登录按钮下方-----

    val uIConfigBuild = JVerifyUIConfig.Builder()
    uIConfigBuild.addCustomView(otherWayTv, false) { _, _ ->
        callback.onLoginWithOtherMethods()
    }
    // 状态栏
    uIConfigBuild.setStatusBarTransparent(true)
    uIConfigBuild.setStatusBarDarkMode(true)

    // ***导航栏***
    uIConfigBuild.setNavColor(Color.WHITE)
    uIConfigBuild.setNavText("")
    uIConfigBuild.setNavReturnImgPath("back")
    uIConfigBuild.setNavHidden(true)

    // ***logo***
    uIConfigBuild.setLogoImgPath(callback.logo())
    uIConfigBuild.setLogoWidth(120)
    uIConfigBuild.setLogoHeight(120)
    uIConfigBuild.setLogoOffsetY(50)

    // ***手机号***
    uIConfigBuild.setNumberTextBold(true)
    uIConfigBuild.setNumberSize(28)
    uIConfigBuild.setNumberColor(Color.BLACK)
    uIConfigBuild.setNumFieldOffsetY(260)

    // ***品牌 slogan***
    uIConfigBuild.setSloganHidden(true)

    // ***登录按钮***
    uIConfigBuild.setLogBtnImgPath("login_button")
    uIConfigBuild.setLogBtnHeight(48)
    uIConfigBuild.setLogBtnText("一键登录")
    uIConfigBuild.setLogBtnOffsetY(340)

    // ***协议选择框*** *是否默认勾选
    uIConfigBuild.setAppPrivacyColor(
        Color.parseColor("#66000000"),
        Color.parseColor("#FF084690")
    )
    uIConfigBuild.setCheckedImgPath("ic_check_on")
    uIConfigBuild.setUncheckedImgPath("ic_check_off")
    uIConfigBuild.setPrivacyText("我已阅读并同意", " ")
    uIConfigBuild.setPrivacyTextSize(12)
    uIConfigBuild.setPrivacyMarginL(16)
    uIConfigBuild.setPrivacyMarginR(16)
    uIConfigBuild.setPrivacyCheckboxSize(18)
    uIConfigBuild.setPrivacyTextCenterGravity(true)

    // ***协议***
    uIConfigBuild.setPrivacyState(false)
    // Each Agreement becomes a PrivacyBean from its name and url, joined by 、. An empty agreements
    // list gives an empty bean list.
    uIConfigBuild.setPrivacyNameAndUrlBeanList(
        callback.agreements.map {
            PrivacyBean(it.name, it.url, "、")
        }
    )

    // 协议页
    uIConfigBuild.setPrivacyNavReturnBtnPath("back")
    uIConfigBuild.setPrivacyNavColor(Color.WHITE)
    uIConfigBuild.setPrivacyNavTitleTextColor(Color.parseColor("#E6000000"))
    uIConfigBuild.setPrivacyStatusBarColorWithNav(true)
    uIConfigBuild.setPrivacyStatusBarDarkMode(true)

    // Set through the SDK's static interface, so this config is what the next loginAuth call
    // shows.
    JVerificationInterface.setCustomUIWithConfig(uIConfigBuild.build())
}

/**
 * Scales dp by screen density and adds 0.5 before truncating, which rounds the result. For
 * example, 420dp at density 3 gives 1260.5, which becomes 1260. If reading the density throws, the
 * dp value is returned unscaled.
 */
private fun dp2Pix(context: Context, dpValue: Float): Int {
    var result = dpValue
    try {
        val scale: Float = context.resources.displayMetrics.density
        result = dpValue * scale + 0.5f
    } catch (e: Exception) {
        result = dpValue
    }
    return result.toInt()
}
