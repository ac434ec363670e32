/*
 * Starts a MockWebServer that upgrades its first request to a WebSocket and pushes two JSON
 * messages, points IMEngine at it, and checks that both arrive on EventBus as a
 * ConversationChangedEvent and a BonusEvent. The test object subscribes itself, and a latch counts
 * the two events, so the assertions run only after both have arrived. The finally block
 * unregisters, terminates the engine, shuts the server down and clears the property, so later
 * tests start clean.
 */
package com.selvovel.nuanxin

import android.app.Application
import com.selvovel.nuanxin.api.LoginInfo
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class IMEngineTest {
    /**
     * Counts down once per event; the subscribers may run on another thread, and returning from
     * await makes their writes visible to the test thread.
     */
    private val received = CountDownLatch(2)
    private var changed: ConversationChangedEvent? = null
    private var bonus: BonusEvent? = null

    @Subscribe
    fun onChanged(e: ConversationChangedEvent) {
        changed = e
        received.countDown()
    }

    @Subscribe
    fun onBonus(e: BonusEvent) {
        bonus = e
        received.countDown()
    }

    @Test
    fun pushesFromTheSettingsServerBecomeEvents() {
        val server = MockWebServer()
        server.enqueue(MockResponse().withWebSocketUpgrade(object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                webSocket.send("""{"type":"14","im_userguanxi_id":5}""")
                webSocket.send("""{"type":"17","extend":{"hongbao":{"score":10,"shengyu_score":10,"money":1.5,
                    "shengyu_money":1.5,"num":2,"shengyu_num":2,"user_id":3,"to_user_id":7,"content":"红包, 快抢",
                    "createtime":1700000000,"id":9}}}""")
            }

            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                // Answers the client's close with a normal close code of 1000, completing the
                // close handshake.
                webSocket.close(1000, null)
            }
        }))
        server.start()
        // Set before launch so that the engine connects to this server, whose first recorded
        // request is checked for its path below.
        System.setProperty("nuanxin.im", "ws://${server.hostName}:${server.port}/")
        val context = RuntimeEnvironment.getApplication()
        // The stored login supplies the id 7 that the expected request path carries as user_id.
        context.memo(LoginInfo(token = "t", id = 7))
        EventBus.getDefault().register(this)
        try {
            IMEngine.launch(context)
            assertTrue(received.await(10, TimeUnit.SECONDS))
            assertEquals("/?user_id=7", server.takeRequest().path)
            assertEquals(5, changed!!.id)
            assertEquals("红包, 快抢", bonus!!.payload.content)
        } finally {
            EventBus.getDefault().unregister(this)
            IMEngine.terminate()
            server.shutdown()
            System.clearProperty("nuanxin.im")
        }
    }
}
