/*
 * Drives the call's floating window on a Robolectric activity. Showing the window must start
 * TRTCService. The voice label must then tick from the AVCallTiming clock, and a tap must reach
 * the onClick handler before the window is hidden.
 */
package com.selvovel.nuanxin.trtc

import android.app.Activity
import android.app.Application
import android.view.ViewGroup
import android.widget.TextView
import com.selvovel.nuanxin.Host
import com.selvovel.nuanxin.api.SocialUser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AVCallFloatWindowTest {

    @Test
    fun theCallShrinksToTheFloatingWindowAndATapComesBack() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val window = AVCallFloatWindow.show(host, SocialUser(2, "小雨"), true, 1)
        // nextStartedService pops the first service intent the application started, which is the
        // one show launched.
        assertEquals(TRTCService::class.java.name, shadowOf(host.application).nextStartedService.component!!.className)

        // The voice call's label counts the call time, set on the main thread (later on a loaded machine).
        AVCallTiming.start()
        // Reads the label as the second child of the window's first child group. If that path is
        // missing, toString gives "null", which fails the regex instead of throwing.
        val label = { ((window.getChildAt(0) as? ViewGroup)?.getChildAt(1) as? TextView)?.text.toString() }
        // Matches 00:00:01 through 00:00:09, so at least one tick has been shown. Host.until keeps
        // retrying until the label matches.
        assertTrue(Host.until { label().matches(Regex("00:00:0[1-9]")) })
        AVCallTiming.stop()

        var resumed = false
        AVCallFloatWindow.onClick { resumed = true }
        window.performClick()
        assertTrue(resumed)
        AVCallFloatWindow.hide(host)
    }
}
