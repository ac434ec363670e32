/*
 * Exercises the main screen's 交友 list and 视频 feed under the default identity, with a stored login
 * from openMain. Tests first seed users or posts straight into the stub backend and then drive the
 * UI through semantics actions, raw touches or an OkHttp interceptor. The videos helper seeds one
 * video and opens the 视频 tab, and the video tests build on it. Server state is read back from
 * backend to confirm that each action reached it.
 */
package com.selvovel.nuanxin.components

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import androidx.compose.ui.semantics.SemanticsActions
import com.selvovel.nuanxin.Host
import com.selvovel.nuanxin.http.Http
import okhttp3.Interceptor
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.Post
import stubs.server.User
import java.io.IOException
import java.time.Duration

// The main screen's 交友 and 视频 tabs (default identity) with a stored login against stubs/server.
@RunWith(RobolectricTestRunner::class)
class MainTabsTest {
    @Before fun start() = Host.start()
    @After fun end() = Host.end()
    /**
     * A getter so the backend is looked up after Host.start has run, not when the test instance is
     * built.
     */
    private val backend get() = Host.server.backend

    /** Adds a video of 晴天's and opens the 视频 tab on it. */
    private fun videos(mobile: String, content: String): MainActivity {
        // A type 2 post by user 3 with one image path. backend.seq() gives it a fresh id, and
        // content is what the caller later waits for on screen.
        backend.posts += Post(id = backend.seq(), user_id = 3, type = 2, content = content, images = mutableListOf("/img/b39ddb.png"))
        // also returns the activity after switching to 视频 and waiting for the seeded content; that
        // wait is not asserted here.
        return openMain(mobile).also { Host.tap("视频"); Host.until { Host.has(content) } }
    }

    @Test
    fun socialListPages() {
        // Adds 25 users with ids 990000 to 990024 and nicknames 翻页0 to 翻页24, enough for the list
        // to need a further page.
        repeat(25) { backend.users[990000 + it] = User(id = 990000 + it, nickname = "翻页$it") }
        openMain("13900100203")
        Host.until { Host.has("搭讪") }
        // scrolling to the list's end loads the next page, at whose end the last of these users stands
        val list = { Host.nodes().last { SemanticsActions.ScrollToIndex in it.config }.config[SemanticsActions.ScrollBy].action!! }
        // a next page that fails to load (its cached and its network attempt) is asked for again at the next scroll
        var failed = 0
        // Makes the first two requests for type=1 and page=2 throw IOException. Every other
        // request, and those two after failed reaches 2, passes through to chain.proceed.
        Http.registerInterceptors(Interceptor { chain ->
            if (failed < 2 && chain.request().url.run { queryParameter("type") == "1" && queryParameter("page") == "2" }) { failed++; throw IOException("offline") }
            chain.proceed(chain.request())
        })
        // Each round scrolls up 500 and then far down, with a settle after each, so the end of the
        // list is reached again and page 2 is asked for anew. The predicate holds only once both
        // failures have happened and 翻页24 is on screen.
        assertTrue(Host.until { list()(0f, -500f); Host.settle(100); list()(0f, 100000f); Host.settle(100); failed == 2 && Host.texts().any { "翻页24" in it } })
    }

    @Test
    fun socialListRefreshReloadsIt() {
        openMain("13900100213")
        Host.until { Host.has("搭讪") }
        // Added after the list has loaded, so only a reload can bring it on screen. logintime is
        // in epoch seconds, 1000 s ahead of now.
        backend.users[990100] = User(id = 990100, nickname = "刷新", logintime = System.currentTimeMillis() / 1000 + 1000)
        // The touches go to the first controlled activity's decor view, the root that receives
        // dispatched input.
        val view = Host.controllers.first().get().window.decorView
        val t = SystemClock.uptimeMillis()
        // A synthetic drag: DOWN at i=0, MOVE for i=1..9 and UP at i=10. It runs at x=150 from
        // y=250 down to y=550 (250 + 10 × 30), with events 20 ms apart.
        for (i in 0..10) {
            val action = when (i) { 0 -> MotionEvent.ACTION_DOWN; 10 -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20L, action, 150f, 250f + i * 30f, 0))
            // Advancing the main looper by 20 ms after each event lets the pull gesture see real
            // elapsed time between its steps.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        }
        assertTrue(Host.until { Host.has("刷新") })
    }

    @Test
    fun socialUserOpensTheirHome() {
        openMain("13900100212")
        Host.until { Host.has("搭讪") }
        tapCard("搭讪")
        assertTrue(Host.until { Host.current is UserHomeActivity })
    }

    @Test
    fun flirtFromTheListGreetsAndOpensTheChat() {
        val me = openMain("13900100204")
        Host.until { Host.has("搭讪") }
        Host.tap("搭讪")
        assertTrue(Host.until { Host.current is ChatActivity })
        // The greets map is read inside synchronized(backend), the monitor these tests hold when
        // they read server collections.
        assertTrue(Host.until { synchronized(backend) { backend.greets.keys.any { it.first == me.login.value.id } } })
    }

    @Test
    fun searchFindsUsersByNicknameOrId() {
        openMain("13900100205")
        Host.tap("搜索")
        val search = Host.current as SearchActivity
        // One nickname search (晴天, user 3) and one id search ("2", user 2).
        for ((keyword, id) in listOf("晴天" to 3, "2" to 2)) {
            Host.type(0, keyword)
            // Fires the first IME action found, the keyboard's search key, to submit the typed
            // keyword.
            Host.nodes(true).first { SemanticsActions.OnImeAction in it.config }.config[SemanticsActions.OnImeAction].action!!.invoke()
            // Checks the activity's data state rather than the screen; orEmpty makes a null result
            // count as no match.
            assertTrue(Host.until { search.data.value.result.orEmpty().any { it.id == id } })
        }
    }

    @Test
    fun videosTabPagesTheFeed() {
        // Seeds 21 videos, 视频0 to 视频20; the first check expects 视频20 to show first.
        repeat(21) { backend.posts += Post(id = backend.seq(), user_id = 3, type = 2, content = "视频$it", images = mutableListOf("/img/b39ddb.png")) }
        openMain("13900100206")
        Host.tap("视频")
        assertTrue(Host.until { Host.has("视频20") })
        // Built as a lambda so each call takes the ScrollToIndex action of the current pager.
        val pager = { Host.nodes().last { SemanticsActions.ScrollToIndex in it.config }.config[SemanticsActions.ScrollToIndex].action!! }
        // With 视频20 at index 0, index 20 holds 视频0, the 21st video. The pager is moved to 19 and
        // settled first, and then onto 20.
        pager()(19)
        Host.settle()
        pager()(20)
        assertTrue(Host.until { Host.has("视频0") })
    }

    @Test
    fun videoIsLiked() {
        val me = videos("13900100207", "点赞视频")
        // The like button shows its count, 0 before the tap and 1 after, so the assertion checks
        // both the server's likes set and that label.
        Host.tap("0")
        assertTrue(Host.until { me.login.value.id in backend.posts.first { it.content == "点赞视频" }.likes && Host.has("1") })
    }

    @Test
    fun videoOpensItsDetail() {
        videos("13900100208", "详情视频")
        // Switches to the list form of the feed, where each video is a card that tapCard can open.
        Host.tap("视频列表")
        tapCard("详情视频")
        assertTrue(Host.until { Host.current is VideoDetailActivity })
    }

    @Test
    fun videoOpensItsAuthor() {
        videos("13900100209", "作者视频")
        // Taps the first clickable that shows no text.
        Host.tap(null)
        assertTrue(Host.until { Host.current is UserHomeActivity })
    }

    @Test
    fun videoStartsAVideoCall() {
        videos("13900100210", "通话视频")
        Host.tap("视频通话")
        assertTrue(Host.until { Host.current is CallerActivity })
    }
}
