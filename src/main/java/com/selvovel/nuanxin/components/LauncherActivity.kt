/*
 * Gates startup on a stored privacy consent, then loads the app config and routes to the next
 * screen. PageContent re-reads the consent memo whenever retries changes. With consent it calls
 * continueLaunch; without it, it shows a dialog that either stores consent or finishes the
 * activity. continueLaunch runs loadConfig, whose success branch routes by memoized values and
 * whose failure branch offers a retry that bumps retries. The companion's restart clears the task
 * and relaunches this activity, and logout clears the stored login first.
 */
package com.selvovel.nuanxin.components

import android.content.Context
import android.content.Intent

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

import com.selvovel.lib3rd.OpenInstallIntegration
import com.selvovel.nuanxin.AsyncOperation
import com.selvovel.nuanxin.BuildConfig
import com.selvovel.nuanxin.Background
import com.selvovel.nuanxin.IMEngine
import com.selvovel.nuanxin.JLoginProcedure
import com.selvovel.nuanxin.R
import com.selvovel.nuanxin.ZegoClientImpl
import com.selvovel.nuanxin.afterCreated
import com.selvovel.nuanxin.api.AppConfig
import com.selvovel.nuanxin.api.LoginInfo
import com.selvovel.nuanxin.api.fetchAppConfig
import com.selvovel.nuanxin.memo
import com.selvovel.nuanxin.useMemo

import kotlinx.coroutines.delay

import lib.rchz.fu.FaceUnityIntegration
import lib.rchz.zego.Zego

class LauncherActivity : BaseActivity() {
    /**
     * Observable counter whose only job is to re-key the LaunchedEffect in PageContent; its value
     * itself is never read for logic.
     */
    val retries by lazy { mutableIntStateOf(0) }

    @Composable
    override fun PageContent(paddingValues: PaddingValues) {
        // Starts as null so that, until the effect has read the memo, only the background is drawn
        // and the consent dialog cannot flash up.
        val supportPrivacy = remember { mutableStateOf<Boolean?>(null) }
        // Re-reads the stored privacy consent on start and after every retry
        LaunchedEffect(retries.intValue) {
            // Any stored value other than "true", including a missing one, gives false and so
            // brings up the consent dialog.
            supportPrivacy.value = useMemo(this@LauncherActivity, "kPrivacyPolicyAgreed") == "true"
            if (supportPrivacy.value == true) {
                continueLaunch()
            }
        }
        // The package name picks the background, e.g. "com.selvinor.app" maps to
        // background_norroren, and any unlisted package gets the default drawable.
        @DrawableRes val backgroundId = when (packageName) {
            "com.liaoxin.rchz" -> R.drawable.background_liaoxin
            "com.norroren.rchz", "com.selvinor.app", "app.chat.by0311", "com.zdnorm.alfriend", "app.chat.v3", "com.selvovel.chat" -> R.drawable.background_norroren
            else -> {
                R.drawable.background
            }
        }
        Background(backgroundId)
        if (supportPrivacy.value == false) {
            FuckAppMarketDialog {
                if (it) {
                    // Stored before continuing so later launches skip the dialog and go straight
                    // to continueLaunch.
                    memo("kPrivacyPolicyAgreed") { "true" }
                    supportPrivacy.value = true
                    continueLaunch()
                } else {
                    finish()
                }
            }
        }
    }

    @Composable
    override fun TopBar() {
    }

    private fun continueLaunch() {
        // loadConfig is lazy, so the first continueLaunch builds the AsyncOperation here; the
        // integration inits below follow this call.
        loadConfig.call(null)
        if (BuildConfig.FEATURE_USE_FACE_UNIT) {
            FaceUnityIntegration.init(this)
        }
        if (BuildConfig.FEATURE_OPEN_INSTALL) {
            OpenInstallIntegration.prepare(this)
        }
    }

    private val loadConfig by lazy {
        AsyncOperation(this, operation = {
            delay(500)
            fetchAppConfig()
        }, failure = {
            showDialog(
                V2Dialog(false, content = {
                    // it is the id of the dialog being shown
                    RetryDialog {
                        hideDialog(it)
                        // Bumping the counter re-keys the LaunchedEffect in PageContent, which
                        // re-reads consent and calls continueLaunch again, so the config fetch is
                        // retried.
                        retries.intValue += 1
                    }
                })
            )
        }, onSuccess = { it: AppConfig, _: Void? ->
            memo(AppConfig::class.java, it)
            if (useMemo(this, "kTeenageMode")?.toBoolean() == true) {
                // A stored teenage-mode value of "true" (Kotlin's toBoolean ignores case) takes
                // precedence over every login-based route.
                TeenageModeActivity.start(this)
                finish()
            } else {
                val info = useMemo(this, LoginInfo::class.java)
                if (info != null) {
                    // The forced-auth check runs before the is_xinren check, so an account
                    // matching both conditions is logged out rather than sent to gender setup.
                    if (BuildConfig.FEATURE_FORCE_AUTH && info.is_zhenren == 0 && info.gender == 1) {
                        MobileLoginActivity.logout(this)
                    } else if (info.is_xinren == 1) {
                        SetGenderActivity.forward(this)
                    } else {
                        MainActivity.forward(this)
                    }
                    // Only the three routes with stored login info fade and finish here; the
                    // JLoginProcedure path does neither.
                    overridePendingTransition(
                        androidx.appcompat.R.anim.abc_fade_in,
                        androidx.appcompat.R.anim.abc_fade_out
                    )
                    finish()
                } else {
                    JLoginProcedure(this).run()
                }
            }
        })
    }

    companion object {
        fun logout(context: Context) {
            // The IM engine is terminated before the login record is cleared, and the restart
            // comes last.
            IMEngine.terminate()
            context.memo(LoginInfo::class.java, null)
            restart(context)
        }

        fun restart(context: Context) {
            val intent = Intent(context, LauncherActivity::class.java)
            // CLEAR_TASK only takes effect together with NEW_TASK; with both, the existing back
            // stack is dropped and the launcher becomes the task's only activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    init {
        if (BuildConfig.FEATURE_USE_ZEGO) {
            // Deferred through afterCreated instead of running in the constructor, since the
            // activity is not yet usable as a Context during construction.
            afterCreated {
                Zego.preload(this, ZegoClientImpl(this))
            }
        }
    }
}
