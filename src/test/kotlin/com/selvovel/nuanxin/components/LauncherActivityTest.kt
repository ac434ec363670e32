/*
 * Starts LauncherActivity or MainActivity from different stored states and checks where the app
 * routes. The cases are the consent dialog, the SMS login, onboarding, teenage mode, a retry
 * prompt when config cannot be fetched, and a logout after an expired login. Stored flags are
 * written through app.memo before the launch, so the first screen already sees them.
 */
package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.Host
import com.selvovel.nuanxin.api.AppConfig
import com.selvovel.nuanxin.api.LoginInfo
import com.selvovel.nuanxin.api.sendGift
import com.selvovel.nuanxin.memo
import com.selvovel.nuanxin.useMemo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import kotlin.concurrent.thread

// Launch, routing and the ends of a login, from App and LauncherActivity against stubs/server.
@RunWith(RobolectricTestRunner::class)
class LauncherActivityTest {
    @Before fun start() = Host.start()
    @After fun end() = Host.end()
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun firstLaunchAsksConsentAndAgreeingReachesTheLoginScreen() {
        Host.launch(LauncherActivity::class.java)
        Host.tap("同意接受我们的服务")
        // one-tap login is unavailable here, so the launcher falls back to the SMS login
        assertTrue(Host.until { Host.current is MobileLoginActivity })
        assertTrue(Host.until { Host.has("手机验证码登录") })
        // Agreeing stores the string true under kPrivacyPolicyAgreed.
        assertEquals("true", useMemo(app, "kPrivacyPolicyAgreed"))
    }

    @Test
    fun decliningConsentClosesTheApp() {
        val launcher = Host.launch(LauncherActivity::class.java)
        Host.tap("拒绝并退出应用")
        // Declining finishes the launcher without opening another screen.
        assertTrue(launcher.isFinishing)
    }

    @Test
    fun configFailureOffersRetryAndRetryFetchesAgain() {
        // Consent is stored beforehand, so no dialog stands before the config fetch.
        app.memo("kPrivacyPolicyAgreed") { "true" }
        val api = System.getProperty("nuanxin.api")
        // Port 1 on localhost refuses the connection, so the config fetch fails. The saved value
        // is restored before 重试 so that the retry reaches the stub server.
        System.setProperty("nuanxin.api", "http://127.0.0.1:1")
        Host.launch(LauncherActivity::class.java)
        assertTrue(Host.until { Host.has("当前无法连接到服务器，请稍后重试") })
        // A failed fetch stores no AppConfig.
        assertNull(useMemo(app, AppConfig::class.java))
        System.setProperty("nuanxin.api", api)
        Host.tap("重试")
        assertTrue(Host.until { useMemo(app, AppConfig::class.java) != null })
        assertTrue(Host.until { Host.current is MobileLoginActivity })
    }

    @Test
    fun storedLoginOfANewUserGoesToOnboardingWithoutConsentDialog() {
        app.memo("kPrivacyPolicyAgreed") { "true" }
        // A freshly registered login must be routed to SetGenderActivity.
        Host.login("13900000101")
        Host.launch(LauncherActivity::class.java)
        assertTrue(Host.until { Host.current is SetGenderActivity })
    }

    @Test
    fun teenageModeOnOpensItsPage() {
        app.memo("kPrivacyPolicyAgreed") { "true" }
        app.memo("kTeenageMode") { "true" }
        Host.launch(LauncherActivity::class.java)
        assertTrue(Host.until { Host.current is TeenageModeActivity })
    }

    @Test
    fun loginExpiredLogsOutToTheLauncher() {
        app.memo("kPrivacyPolicyAgreed") { "true" }
        // a login the server no longer knows: its answers carry code 401
        app.memo(LoginInfo::class.java, LoginInfo(token = "expired", id = Host.login("13900000102").id))
        Host.launch(MainActivity::class.java)
        assertTrue(Host.until { Host.has("您的登录已过期，请重新登录") })
        Host.tap("确定")
        // Confirming clears the stored LoginInfo and returns to the SMS login.
        assertTrue(Host.until { useMemo(app, LoginInfo::class.java) == null })
        assertTrue(Host.until { Host.current is MobileLoginActivity })
    }

    @Test
    fun code2OpensLackOfBalance() {
        Host.login("13900000103")
        // Host.controllers is emptied before the call, so the TransparentActivity checked
        // afterwards is one the call itself started.
        Host.controllers.clear()
        // a new user's 100 diamonds do not buy ten cakes
        thread { sendGift(3, 2, 10) }.join()
        // sendGift's result is ignored; the code-2 answer must open TransparentActivity with 去充值
        // by itself.
        Host.settle()
        assertEquals(TransparentActivity::class.java, Host.current.javaClass)
        assertTrue(Host.has("去充值"))
    }
}
