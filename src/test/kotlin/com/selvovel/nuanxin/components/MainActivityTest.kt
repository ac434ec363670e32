package com.selvovel.nuanxin.components

import android.Manifest
import android.content.pm.PackageManager
import com.selvovel.nuanxin.ChargeEvent
import com.selvovel.nuanxin.ChargeEventData
import com.selvovel.nuanxin.Host
import com.selvovel.nuanxin.web.WebActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

// The main screen and its tabs (default identity: 交友/动态/视频/聊天/我的) with a stored login against stubs/server.
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Before fun start() {
        Host.start()
    }

    @After fun end() = Host.end()
    private val app get() = RuntimeEnvironment.getApplication()
    private val backend get() = Host.server.backend

    /** Logs [mobile] in and opens the main screen, with the notification permission already given. */
    private fun main(mobile: String): MainActivity {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.ACCESS_NOTIFICATION_POLICY)
        Host.login(mobile)
        Host.launch(MainActivity::class.java)
        return Host.controllers.first { it.get() is MainActivity }.get() as MainActivity
    }

    @Test
    fun oneKeyFlirtGreetsSeveralUsers() {
        val me = main("13900100004")
        Host.until { Host.has("今日不再提示") }
        Host.tap("一键搭讪")
        assertTrue(backend.greets.keys.count { it.first == me.login.value.id } > 1)
    }

    @Test
    fun fastMatchCallsTheMatchedUser() {
        val me = main("13900100005")
        FastCallOne(me)()
        Host.settle()
        assertTrue(Host.controllers.any { it.get() is CallerActivity })
    }

    @Test
    fun profileTabShowsTheLoginAndOpensItsRows() {
        val me = main("13900100011")
        Host.tap("我的")
        assertTrue(Host.until { Host.has(me.login.value.nickname!!) })
        Host.tap("关于我们")
        assertEquals(WebActivity::class.java, Host.current.javaClass)
    }

    @Test
    fun chargeEventShowsAFloatingNotice() {
        main("13900100012")
        ChargeEvent.post(ChargeEventData("/img/ff7043.png", "小雨 充值了 100 钻石"))
        assertTrue(Host.until { Host.texts().any { "小雨 充值了 100 钻石" in it } })
    }

    @Test
    fun notificationPermissionIsAskedOnResume() {
        Host.login("13900100013")
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val asked = shadowOf(app).nextStartedActivity
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, asked.action)
        assertTrue(Manifest.permission.POST_NOTIFICATIONS in asked.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)!!)
    }
}
