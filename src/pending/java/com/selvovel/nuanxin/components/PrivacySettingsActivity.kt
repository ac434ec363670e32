package com.selvovel.nuanxin.components

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.selvovel.nuanxin.TheTopBarTitle
import com.selvovel.nuanxin.api.LoginInfo
import com.selvovel.nuanxin.api.PrivacySettings
import com.selvovel.nuanxin.api.modifyPrivacySettings
import com.selvovel.nuanxin.base.Coroutines
import com.selvovel.nuanxin.memo
import com.selvovel.nuanxin.useMemo

class PrivacySettingsActivity: BaseActivity() {
    companion object {
        /**
         * Starts without flags, so the caller's task and back stack are used.
         */
        fun forward(context: Context) {
            context.startActivity(Intent(context, PrivacySettingsActivity::class.java))
        }
    }

    @Composable
    override fun PageContent(paddingValues: PaddingValues) {
        // Throws if no LoginInfo has been memoized before this screen opens.
        var loginInfo by remember { mutableStateOf(useMemo(this, LoginInfo::class.java)!!) }
        // Keyed on loginInfo, so a new LoginInfo rebuilds the settings from it. Missing fields
        // default to on for the two message switches and off for the three hiding switches.
        var privacySettings by remember((loginInfo)) {
            val value = PrivacySettings(
                loginInfo.newmsg_switch ?: 1,
                loginInfo.is_open_msg_tuisong_voice ?: 1,
                loginInfo.yincang_weizhi_switch ?: 0,
                loginInfo.yincang_sendgift_switch ?: 0,
                loginInfo.yinshen_moshi ?: 0
            )
            mutableStateOf(value)
        }

        // Remembered once, so the lambda keeps writing to the same state holders across
        // recompositions.
        val doModifyPrivacySettings: (newSettings: PrivacySettings) -> Unit = remember {
            { newSettings: PrivacySettings ->
                this.showHud();
                Coroutines.io {
                    val r = modifyPrivacySettings(newSettings).getOrNull()
                    Coroutines.ui {
                        this@PrivacySettingsActivity.hideHud();
                    }
                    if (r != null) {
                        // Set only when the request returns a non-null result. A failed call
                        // leaves the switches unchanged.
                        privacySettings = newSettings
                        // Caches the new switches into the stored LoginInfo so the next screen
                        // that reads it via useMemo sees them; loginInfo state itself is not
                        // reassigned.
                        this@PrivacySettingsActivity.memo(
                            LoginInfo::class.java, loginInfo.copy(
                                newmsg_switch = newSettings.newmsg_switch,
                                yincang_weizhi_switch = newSettings.yincang_weizhi_switch,
                                yincang_sendgift_switch = newSettings.yincang_sendgift_switch,
                                yinshen_moshi = newSettings.yinshen_moshi,
                                is_open_msg_tuisong_voice = newSettings.is_open_msg_tuisong_voice
                            )
                        )
                    }
                }
            }
        }

        Body(
            Modifier
                .fillMaxSize()
                .background(Color(0xFFF7F8FA)),
            privacySettings,
            { doModifyPrivacySettings(it) }
        )
    }

    @Composable
    override fun TopBarTitle() {
        TheTopBarTitle("交友隐私设置")
    }
}
