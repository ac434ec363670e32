/*
 * Checks the memo store round trip under Robolectric. An object stored without a key comes back
 * when asked for by its class, through either form of useMemo, and storing null under that class
 * removes it. A string stored under a key comes back by that key, and a key never stored reads as
 * the empty string.
 */
package com.selvovel.nuanxin

import android.app.Application
import com.selvovel.nuanxin.api.LoginInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MemoTest {
    /**
     * A getter, so each use fetches the application Robolectric set up for the running test.
     */
    private val context get() = RuntimeEnvironment.getApplication()

    @Test
    fun storedObjectComesBackUnderItsClassAndNullRemovesIt() {
        context.memo(LoginInfo(token = "t1", id = 7, nickname = "小明"))
        assertEquals("小明", useMemo(context, LoginInfo::class.java)?.nickname)
        assertEquals(7, context.useMemo<LoginInfo?>()?.id)

        context.memo(LoginInfo::class.java, null)
        assertNull(useMemo(context, LoginInfo::class.java))
    }

    @Test
    fun keyedValueComesBack() {
        context.memo("kPrivacyPolicyAgreed") { "true" }
        assertEquals("true", useMemo(context, "kPrivacyPolicyAgreed"))
        assertEquals("", useMemo(context, "kTeenageMode"))
    }
}
