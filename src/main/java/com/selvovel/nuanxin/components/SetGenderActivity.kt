/*
 * Registration screen where the user picks a gender. Submitting runs an asynchronous operation: it
 * takes the memoized login info, sends a copy with the chosen gender and an empty avatar through
 * setUserInfo, memoizes the returned info and opens the avatar screen.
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
import com.selvovel.nuanxin.TheTopBarTitle
import com.selvovel.nuanxin.api.LoginInfo
import com.selvovel.nuanxin.api.setUserInfo
import com.selvovel.nuanxin.backgroundResId
import com.selvovel.nuanxin.memo
import com.selvovel.nuanxin.useMemo

class SetGenderActivity : BaseActivity() {
    companion object {
        fun forward(context: Context) {
            context.startActivity(
                Intent(
                    context,
                    SetGenderActivity::class.java
                )
            )
        }
    }

    private val setGender by lazy {
        AsyncOperation<Int, LoginInfo>(
            this,
            operation = { gender ->
                val loginInfo = useMemo<LoginInfo?>()
                if (loginInfo != null) {
                    setUserInfo(
                        loginInfo.copy(
                            gender = gender,
                            avatar = ""
                        )
                    )
                } else {
                    Result.failure<LoginInfo>(Exception("登录状态异常"))
                }
            }
        ) { newLoginInfo, _ ->
            memo(newLoginInfo)
            SetAvatarActivity.forward(this)
        }
    }

    @Composable
    override fun Page(backgroundColor: Color) {
        Background(backgroundResId(this))
        // The base page gets a transparent color so the background image drawn just above stays
        // visible.
        super.Page(backgroundColor = Color.Transparent)
    }

    @Composable
    override fun PageContent(paddingValues: PaddingValues) {
        SetGenderActivityBody(
            modifier = Modifier.fillMaxSize(),
            onSubmit = { setGender.call(it) }
        )
    }

    @Composable
    override fun TopBarTitle() {
        TheTopBarTitle(title = "注册")
    }
}
