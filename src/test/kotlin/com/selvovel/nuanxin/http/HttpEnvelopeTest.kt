/*
 * Checks how the HTTP layer reads the server's code/msg/data envelope. Each test queues one JSON
 * reply on a MockWebServer, calls an API function and inspects both the Result it returns and the
 * request the server saw. setUp works in a fixed order: it starts the server, points the
 * nuanxin.api property at it, resets Host's interceptors, registers the app's three in order,
 * stores a LoginInfo whose token goes on requests, and then subscribes to EventBus. tearDown
 * undoes the subscription, the server and the property so nothing leaks into the next test.
 */
package com.selvovel.nuanxin.http

import android.app.Application
import com.selvovel.nuanxin.AuthInterceptor
import com.selvovel.nuanxin.LoginExpiredEvent
import com.selvovel.nuanxin.RewriteRespMsgInterceptor
import com.selvovel.nuanxin.TokenExpiredInterceptor
import com.selvovel.nuanxin.api.LoginInfo
import com.selvovel.nuanxin.api.getUserInfo
import com.selvovel.nuanxin.api.sendGift
import com.selvovel.nuanxin.Host
import com.selvovel.nuanxin.memo
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HttpEnvelopeTest {
    private val server = MockWebServer()
    /**
     * Collects every LoginExpiredEvent posted while this instance is registered. JUnit makes a new
     * instance for each test, so the list starts empty every time.
     */
    private val expired = mutableListOf<LoginExpiredEvent>()

    @Subscribe
    fun onLoginExpired(e: LoginExpiredEvent) {
        expired.add(e)
    }

    @Before
    fun setUp() {
        server.start()
        // trimEnd drops the root URL's trailing slash, leaving a base that paths beginning with a
        // slash can follow.
        System.setProperty("nuanxin.api", server.url("").toString().trimEnd('/'))
        val context = RuntimeEnvironment.getApplication()
        // the app's own interceptors, in App's order, and no other test's
        Host.clearInterceptors()
        Http.registerInterceptors(AuthInterceptor(context), RewriteRespMsgInterceptor(context), TokenExpiredInterceptor(context))
        // The stored token is tok-1. The reply in the code-1 test carries tok-2, yet the header
        // must still hold tok-1.
        context.memo(LoginInfo(token = "tok-1", id = 1))
        // Registered last, after the interceptors and the login exist.
        EventBus.getDefault().register(this)
    }

    @After
    fun tearDown() {
        EventBus.getDefault().unregister(this)
        server.shutdown()
        System.clearProperty("nuanxin.api")
    }

    /**
     * MockWebServer serves queued responses first in, first out, so each reply answers exactly one
     * request.
     */
    private fun reply(json: String) = server.enqueue(MockResponse().setBody(json))

    @Test
    fun code1IsSuccessAndCarriesTheToken() {
        reply("""{"code":1,"msg":"ok","data":{"userinfo":{"token":"tok-2","id":9,"nickname":"阿花"}}}""")
        // getOrThrow turns a failure Result into a thrown exception, which fails the test.
        val info = getUserInfo().getOrThrow()
        assertEquals(9, info.id)
        assertEquals("阿花", info.nickname)
        // takeRequest returns the request that was already served, so its path and token header
        // can be checked after the call.
        val request = server.takeRequest()
        assertEquals("/api/user/userinfo", request.path)
        assertEquals("tok-1", request.getHeader("token"))
    }

    @Test
    fun code2FailsWithASilentMessage() {
        reply("""{"code":2,"msg":"余额不足","data":null}""")
        val result = sendGift(1, 2, 3)
        assertTrue(result.isFailure)
        assertEquals("/*余额不足*/", result.exceptionOrNull()!!.message)
    }

    @Test
    fun code401FailsAndPostsLoginExpired() {
        reply("""{"code":401,"msg":"请重新登录","data":null}""")
        val result = sendGift(1, 2, 3)
        assertEquals("请重新登录", result.exceptionOrNull()!!.message)
        // The assert runs right after sendGift returns, so the event must be delivered before
        // then. Exactly one delivery is allowed.
        assertEquals(1, expired.size)
    }
}
