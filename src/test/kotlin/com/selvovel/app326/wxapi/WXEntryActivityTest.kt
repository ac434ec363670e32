/*
 * Checks under Robolectric that a WeChat auth response delivered to WXEntryActivity reaches the
 * callback registered through WXIntegration.login and that the activity then finishes.
 */
package com.selvovel.app326.wxapi

import android.app.Application
import com.selvovel.lib3rd.WXIntegration
import com.tencent.mm.opensdk.modelmsg.SendAuth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WXEntryActivityTest {

    @Test
    fun wechatAuthResponseReachesTheLoginCallback() {
        WXIntegration.init("wx-test-app")
        var code: String? = null
        // The callback stores the code in a local so the assertion can see what the activity
        // passed on.
        WXIntegration.login(RuntimeEnvironment.getApplication()) { code = it }

        val activity = Robolectric.buildActivity(WXEntryActivity::class.java).setup().get()
        // The response is handed straight to onResp, so no WeChat app takes part.
        activity.onResp(SendAuth.Resp().apply { this.code = "auth-code-1" })

        assertEquals("auth-code-1", code)
        assertTrue(activity.isFinishing)
    }
}
