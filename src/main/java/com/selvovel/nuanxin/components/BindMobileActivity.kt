/*
 * Links a WeChat open id, passed in the launching intent, to a mobile number. The form's submit
 * sends mobile and code to an async operation, which checks all three inputs before calling the
 * bind API. On success it stores the login info, stops the IM engine and opens gender setup for
 * new users or the main screen otherwise.
 */
package com.selvovel.nuanxin.components

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.selvovel.nuanxin.AsyncOperation
import com.selvovel.nuanxin.Background
import com.selvovel.nuanxin.IMEngine
import com.selvovel.nuanxin.api.LoginInfo
import com.selvovel.nuanxin.api.bindMobileToWxOpenid
import com.selvovel.nuanxin.backgroundResId
import com.selvovel.nuanxin.memo

/**
 * 绑定手机号界面
 */
class BindMobileActivity : BaseActivity() {
    companion object {
        /**
         * The id goes under the "wx_open_id" extra, the same key wxOpenId reads back.
         */
        fun bindWechatOpenId(context: Context, wxOpenId: String) {
            val intent = Intent(context, BindMobileActivity::class.java)
            intent.putExtra("wx_open_id", wxOpenId)
            context.startActivity(intent)
        }
    }

    private val wxOpenId: String? by lazy {
        intent.getStringExtra("wx_open_id")
    }

    private val wxBindMobile by lazy {
        AsyncOperation<Pair<String, String>, LoginInfo>(
            this,
            operation = {
                val wxOpenId = wxOpenId
                when {
                    // Checks run in order, so a missing open id is reported before an empty mobile
                    // or code, and the API runs only when all three are non-empty.
                    wxOpenId.isNullOrEmpty() -> Result.failure(Exception("微信OpenId不能为空"))
                    it.first.isEmpty() -> Result.failure(Exception("请填写手机号"))
                    it.second.isEmpty() -> Result.failure(Exception("请填写验证码"))
                    else -> bindMobileToWxOpenid(it.first, it.second, wxOpenId)
                }
            },
            onSuccess = { loginInfo, _ ->
                memo(LoginInfo::class.java, loginInfo)
                IMEngine.terminate()
                if (loginInfo.is_xinren == 1) {
                    // 新用户，需要进一步设置性别
                    SetGenderActivity.forward(this)
                } else {
                    // Only this branch finishes the activity; new users keep it on the back stack.
                    MainActivity.forward(this)
                    finish()
                }
            },
        )
    }

    @Composable
    override fun TopBar() {
        // 不显示顶部栏
    }

    @Composable
    override fun Page(backgroundColor: Color) {
        // Draws the image first, then the base page in transparent color so it shows through.
        Background(backgroundResId(this))
        super.Page(backgroundColor = Color.Transparent)
    }

    @Composable
    override fun PageContent(paddingValues: PaddingValues) {
        BindMobileActivityBody(
            modifier = Modifier.fillMaxSize(),
            onSubmit = { mobile, vc -> wxBindMobile.call(Pair(mobile, vc)) }
        )
    }
}
