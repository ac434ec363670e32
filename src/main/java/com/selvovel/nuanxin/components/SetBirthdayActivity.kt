/*
 * Shows the birthday step of sign-up as an activity. The composable body draws a heading and a
 * wheel picker. Its year, month and day go up through onConfirm to the activity, which hands them
 * to a lazily built asynchronous operation. That operation saves the birthday on the server and
 * stores the returned login info in the memo. It then opens either the main screen or registration
 * completion.
 */
package com.selvovel.nuanxin.components

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selvovel.nuanxin.AsyncOperation
import com.selvovel.nuanxin.Background
import com.selvovel.nuanxin.BirthdayPicker
import com.selvovel.nuanxin.BuildConfig
import com.selvovel.nuanxin.TheTopBarTitle
import com.selvovel.nuanxin.backgroundResId
import com.selvovel.nuanxin.memo
import com.selvovel.nuanxin.useMemo
import com.selvovel.nuanxin.VSpacer
import com.selvovel.nuanxin.api.LoginInfo
import com.selvovel.nuanxin.api.setUserInfo

class SetBirthdayActivity : BaseActivity() {
    companion object {
        /**
         * Starts the screen with a plain intent and no extras. The user being edited is read from
         * the memo when the operation runs.
         */
        fun forward(context: Context) {
            context.startActivity(Intent(context, SetBirthdayActivity::class.java))
        }
    }

    /**
     * Fails without calling the server when no LoginInfo is memoized. Otherwise it sends a copy
     * with birthday set to the parts joined by "-", so 1990, 5, 3 becomes
     * "1990-5-3". On success, the returned user info replaces the memoized one.
     */
    private val setBirthday by lazy {
        // The input is the picked year, month and day, and the result is the updated LoginInfo.
        // The trailing lambda takes that result and a second, ignored argument.
        AsyncOperation<Triple<Int, Int, Int>, LoginInfo>(
            this,
            operation = {
                val userInfo = useMemo(this, LoginInfo::class.java)
                    ?: return@AsyncOperation Result.failure(Exception("登录状态异常"))
                setUserInfo(userInfo.copy(birthday = it.toList().joinToString("-")))
            }
        ) { userInfo, _ ->
            memo(LoginInfo::class.java, userInfo)
            // A user whose gender is not 1 goes straight to the main screen unless
            // BuildConfig.FEATURE_MALE_SHOULD_AUTH is on. Gender 1, or the flag being on, sends
            // the user to registration completion instead.
            if (userInfo.gender != 1 && !BuildConfig.FEATURE_MALE_SHOULD_AUTH) {
                MainActivity.forward(this)
            } else {
                RegisterActivity.completeRegister(this)
            }
        }
    }

    @Composable
    override fun Page(backgroundColor: Color) {
        // Drawn before super.Page so the image lies beneath it. The base page gets
        // Color.Transparent rather than backgroundColor so the image stays visible.
        Background(backgroundResId(this))
        super.Page(Color.Transparent)
    }

    @Composable
    override fun TopBarTitle() {
        TheTopBarTitle("选择生日")
    }

    @Composable
    override fun PageContent(paddingValues: PaddingValues) {
        // Each triple the body confirms starts setBirthday.
        SetBirthdayActivityBody(
            modifier = Modifier.fillMaxSize(),
            onConfirm = { setBirthday.call(it) }
        )
    }
}

/**
 * The birthday step: the wheel picker, confirmed with its "完成" button.
 */
@Composable
fun SetBirthdayActivityBody(modifier: Modifier = Modifier, onConfirm: (Triple<Int, Int, Int>) -> Unit = {}) {
    Column(modifier = modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        VSpacer(32.dp)
        Text(
            text = "选择你的生日",
            fontSize = 24.sp,
            color = Color(0xE6000000),
            fontWeight = FontWeight.Bold,
            modifier = Modifier.padding(horizontal = 16.dp)
        )
        VSpacer(64.dp)
        // onSelected packs the picker's parts into a Triple in year, month, day order, the order
        // setBirthday joins with "-".
        BirthdayPicker(
            Modifier
                .padding(horizontal = 16.dp)
                .fillMaxWidth()
                .height(280.dp)
                .background(Color.White, RoundedCornerShape(8.dp)),
            confirmButton = true,
            onSelected = { year, month, day -> onConfirm(Triple(year, month, day)) }
        )
    }
}
