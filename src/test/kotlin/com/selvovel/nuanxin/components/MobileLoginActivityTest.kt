/*
 * Walks the login flows through the real screens against the stub server: SMS login with its
 * countdown and empty-field toasts, WeChat login of an unbound account ending in a mobile binding,
 * the gender and birthday onboarding, and the inviter binding. The stub's smsCodes map is how the
 * tests learn each code sent. useMemo(app, LoginInfo) reads back the login the app stored. Where
 * WeChat would answer, its entry activity is built and given a response by hand.
 */
package com.selvovel.nuanxin.components

import android.net.Uri
import com.selvovel.app326.wxapi.WXEntryActivity
import com.selvovel.lib3rd.WXIntegration
import com.selvovel.nuanxin.Host
import com.selvovel.nuanxin.api.LoginInfo
import com.selvovel.nuanxin.useMemo
import com.tencent.mm.opensdk.modelmsg.SendAuth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import java.io.File

// SMS and WeChat login, onboarding and the inviter binding, through the screens against stubs/server.
@RunWith(RobolectricTestRunner::class)
class MobileLoginActivityTest {
    @Before fun start() = Host.start()
    @After fun end() = Host.end()
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Keyed by mobile; the code to type is the value's first component.
     */
    private val codes get() = Host.server.backend.smsCodes

    // the agreement box is the first tappable that shows no text, the WeChat button the second
    private fun agree() = Host.tap(null)

    @Test
    fun smsLoginCountsDownRefusesEmptyFieldsAndStoresTheLogin() {
        // The agreement box must be ticked before any login action is tried.
        Host.launch(MobileLoginActivity::class.java)
        agree()
        Host.tap("登录")
        assertEquals("请填写手机号", ShadowToast.getTextOfLatestToast())

        // Ten digits: asking for a code must leave codes without this number.
        Host.type(0, "1390000020")
        Host.tap("获取验证码")
        assertTrue("a short number sends nothing", "1390000020" !in codes)
        Host.type(0, "13900000201")
        Host.tap("获取验证码")
        Host.until { "13900000201" in codes }
        val code = codes.getValue("13900000201")
        // the countdown runs in real seconds: the label shows what is left of the 59
        val countdown = Host.texts().single { it.endsWith(" s") }
        // The range 50..59 leaves up to nine real seconds between the send and this read.
        assertTrue(countdown, countdown.removeSuffix(" s").toInt() in 50..59)
        Host.tap(countdown)
        // The stored code for the mobile is unchanged after tapping the countdown, so no second
        // code was sent.
        assertEquals("the countdown sends nothing", code, codes["13900000201"])

        Host.tap("登录")
        assertEquals("请填写验证码", ShadowToast.getTextOfLatestToast())
        // Field 1 is the code field, below the mobile in field 0.
        Host.type(1, code.first)
        Host.tap("登录")
        // Login is complete once a LoginInfo is stored. That stored login's id must map to a
        // server user with the typed mobile.
        Host.until { useMemo(app, LoginInfo::class.java) != null }
        val stored = useMemo(app, LoginInfo::class.java)!!
        assertEquals("13900000201", Host.server.backend.users.getValue(stored.id).mobile)
        assertTrue(Host.until { Host.current is SetGenderActivity })
    }

    @Test
    fun wechatLoginOfAnUnboundAccountBindsAMobile() {
        // Gives the WeChat integration an app id so the WeChat button has one to use.
        WXIntegration.init("wx-test-app")
        Host.launch(MobileLoginActivity::class.java)
        agree()
        Host.tap(null, 1)
        // WeChat answers as it does, through its entry activity
        Robolectric.buildActivity(WXEntryActivity::class.java).setup().get().onResp(SendAuth.Resp().apply { code = "c301" })
        Host.settle()
        assertTrue(Host.until { Host.current is BindMobileActivity })

        Host.type(0, "13900000301")
        Host.tap("获取验证码")
        Host.until { "13900000301" in codes }
        // Field 1 again takes the code, this time on the bind screen.
        Host.type(1, codes.getValue("13900000301").first)
        // The bind screen has its own agreement box, ticked before binding.
        agree()
        Host.tap("绑定手机号")
        Host.until { useMemo(app, LoginInfo::class.java) != null }
        val stored = useMemo(app, LoginInfo::class.java)!!
        // The stub server turns auth code c301 into the openid wx_c301, so the stored login
        // belongs to the WeChat user that was bound.
        assertEquals("wx_c301", Host.server.backend.users.getValue(stored.id).wx_openid)
        assertTrue(Host.until { Host.current is SetGenderActivity })
    }

    @Test
    fun onboardingSavesGenderAndBirthdayAndReachesTheMainScreen() {
        val me = Host.login("13900000401")
        Host.launch(SetGenderActivity::class.java)
        Host.tap("男")
        // Skipping the birthday still saves one: the check below expects 2007-1-1.
        Host.tap("跳过")
        Host.tap("完成")
        val user = Host.server.backend.users.getValue(me.id)
        assertTrue(Host.until { user.gender == 0 })
        assertTrue(Host.until { user.birthday == "2007-1-1" })
        // is_xinren in the stored login drops to 0 once onboarding completes.
        assertTrue(Host.until { useMemo(app, LoginInfo::class.java)!!.is_xinren == 0 })
        // the main screen may open its own offers over itself
        assertTrue(Host.until { Host.controllers.any { it.get().javaClass.simpleName == "MainActivity" && !it.get().isFinishing } })
    }

    @Test
    fun onboardingOfAWomanGoesOnToCompleteTheRegister() {
        val me = Host.login("13900000402")
        Host.launch(SetGenderActivity::class.java)
        Host.tap("女")
        Host.tap("跳过")
        Host.tap("完成")
        // A woman's onboarding goes on to RegisterActivity instead of the main screen.
        assertTrue(Host.until { Host.server.backend.users.getValue(me.id).gender == 1 })
        assertTrue(Host.until { Host.current is RegisterActivity })
    }

    @Test
    fun bindInviterUploadsTheImageAndBindsTheId() {
        val me = Host.login("13900000501")
        val activity = Host.launch(BindInviterActivity::class.java) as BindInviterActivity
        // the image as the album hands it back
        activity.medias += Uri.fromFile(File(app.cacheDir, "id.png").apply { writeBytes(byteArrayOf(1, 2, 3)) })
        // Field 0 takes the inviter's id, user 2.
        Host.type(0, "2")
        Host.tap("提交")
        val user = Host.server.backend.users.getValue(me.id)
        assertTrue(Host.until { user.fid == 2 })
        // The uploaded image's URL replaces the local file, so fid_images starts with http.
        assertTrue(Host.until { user.fid_images.startsWith("http") })
        assertTrue(Host.until { activity.isFinishing })
    }
}
