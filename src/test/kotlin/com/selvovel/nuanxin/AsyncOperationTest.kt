/*
 * Exercises AsyncOperation on a bare BaseActivity host. The first test checks that a success
 * passes both the result and the call's parameter to onSuccess. The second checks that a failure
 * goes to the failure callback without a toast, and that without a callback it becomes a toast,
 * except for a message wrapped in slash-star marks, which shows none.
 */
package com.selvovel.nuanxin

import android.app.Application
import android.os.Looper
import com.hjq.toast.Toaster
import com.selvovel.nuanxin.components.BaseActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/**
 * A plain subclass so Robolectric can build a BaseActivity to host the operations.
 */
class AsyncHost : BaseActivity()

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AsyncOperationTest {
    /**
     * Built in a property initializer, so each test instance gets its own created and resumed
     * activity.
     */
    private val host = Robolectric.buildActivity(AsyncHost::class.java).setup().get()

    // the operation runs on IO and its result comes back on the main looper
    private fun settle(done: () -> Boolean) {
        // Up to 100 rounds of running 50 ms of main-looper time and then sleeping 20 ms of real
        // time: about two seconds of waiting before the caller's assertion runs regardless.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return
            Thread.sleep(20)
        }
    }

    @Test
    fun successHandsResultAndParameterOn() {
        var got: Pair<String, Int>? = null
        AsyncOperation<Int, String>(host, operation = { Result.success("v$it") }, onSuccess = { r, p -> got = r to p }).call(3)
        settle { got != null }
        assertEquals("v3" to 3, got)
    }

    @Test
    fun failureGoesToTheCallbackElseToAToastUnlessSilent() {
        Toaster.init(RuntimeEnvironment.getApplication())
        var failed: Throwable? = null
        AsyncOperation<Int, String>(host, operation = { Result.failure(Exception("网络错误")) }, failure = { failed = it }).call(1)
        settle { failed != null }
        assertEquals("网络错误", failed!!.message)
        assertNull(ShadowToast.getTextOfLatestToast())

        AsyncOperation<Int, String>(host, operation = { Result.failure(Exception("/*余额不足*/")) }).call(1)
        AsyncOperation<Int, String>(host, operation = { Result.failure(Exception("网络错误")) }).call(1)
        settle { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("网络错误", ShadowToast.getTextOfLatestToast())
        // Only one toast was shown in all, so the slash-star wrapped failure produced none and the
        // later one is the latest.
        assertEquals(1, ShadowToast.shownToastCount())
    }
}
