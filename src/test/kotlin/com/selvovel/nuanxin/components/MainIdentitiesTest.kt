/*
 * Drives MainActivity under several app identities, where the activity's package name selects the
 * identity. Each test opens the screen through openMain with a stored login for a mobile of its
 * own. It then checks that the identity shows its own tab set, and that its tabs, function grid,
 * floating button, cards and banner lead to the expected screens. Host.start and Host.end bracket
 * every test around the stub server. All waits on asynchronous loads go through Host.until, whose
 * result the assertions check.
 */
package com.selvovel.nuanxin.components

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import android.view.View
import android.view.ViewGroup
import com.selvovel.nuanxin.Host
import com.selvovel.nuanxin.web.TheWebView
import com.selvovel.nuanxin.web.WebActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

// The main screen of the other app identities (the activity's package name) with a stored login against stubs/server.
@RunWith(RobolectricTestRunner::class)
class MainIdentitiesTest {
    @Before fun start() = Host.start()
    @After fun end() = Host.end()
    private val backend get() = Host.server.backend

    @Test
    fun v3TabsLoadFromTheServerAndSwitch() {
        // The returned activity is kept for its login state, whose token and nickname the later
        // checks compare against.
        val me = openMain("13900101901", "app.chat.v3")
        assertTrue(Host.until { Host.has("男神") && Host.has("小雨") })
        Host.tap("视频")
        assertTrue(Host.until { Host.has("热门") && Host.has("Top1") })
        Host.tap("榜单")
        // A recursive depth-first search for the first TheWebView under a view. It returns null
        // when the tree holds none, so the poll below simply retries until the web page's view
        // exists.
        fun find(v: View): TheWebView? = v as? TheWebView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        // The 榜单 tab loads a web page whose URL must carry the stored login's token. orEmpty turns
        // a missing view or URL into "", which fails the contains check and keeps polling.
        assertTrue(Host.until { find(me.window.decorView)?.let { shadowOf(it).lastLoadedUrl }.orEmpty().contains("bang?token=${me.login.value.token}") })
        Host.tap("消息")
        assertTrue(Host.until { Host.has("全部已读") })
        Host.tap("我的")
        assertTrue(Host.until { Host.has(me.login.value.nickname!!) })
        // the function grid's items open their screens, the beauty settings only from here
        Host.tap("美颜设置")
        assertTrue(Host.until { Host.current is BeautySettingsActivity })
    }

    @Test
    fun v3ProfileSwitchIsSavedOnTheServer() {
        // Host.login creates the server user first, so its gender can be set to 0 before openMain
        // loads the profile that the 我的 tab shows.
        backend.users.getValue(Host.login("13900101902").id).gender = 0
        val me = openMain("13900101902", "app.chat.v3")
        Host.tap("我的")
        // A lambda so that every call searches the current semantics tree; a node found before a
        // recomposition would be stale.
        val switch = { Host.nodes(true).first { SemanticsProperties.ToggleableState in it.config } }
        // runCatching turns the NoSuchElementException that first throws while no toggleable node
        // exists into a failed attempt, so the poll waits for the switch.
        assertTrue(Host.until { runCatching { switch() }.isSuccess })
        // Invokes the switch's click action directly instead of synthesizing a touch.
        switch().config[SemanticsActions.OnClick].action!!()
        // Both sides must change: the server's user record and the app's in-memory login. This
        // shows that the save reached the server and was copied back into the login.
        assertTrue(Host.until { backend.users.getValue(me.login.value.id).is_shipin == 1 && me.login.value.is_shipin == 1 })
    }

    @Test
    fun by0311SquareTabShowsThePosts() {
        openMain("13900101903", "app.chat.by0311")
        Host.tap("广场")
        assertTrue(Host.until { Host.texts().any { "新学了一首歌" in it } })
    }

    @Test
    fun identitiesShowTheirTabSets() {
        // Each pair is a package name and the labels its bottom bar should show, in order.
        for ((pkg, tabs) in listOf("app.chat.by0311" to listOf("首页", "广场", "榜单", "消息", "我的"),
            "com.brinevio.shortvideo" to listOf("交友", "动态", "聊天", "我的"), "com.selvovel.app326" to listOf("交友", "聊天", "我的"))) {
            val main = openMain("13900101904", pkg)
            // windowed(tabs.size) slides a window over all texts on screen, so the labels must
            // appear consecutively and in this order. For com.selvovel.app326 some run of three
            // texts must equal [交友, 聊天, 我的]. pkg is the failure message, naming the identity that
            // failed.
            assertTrue(pkg, Host.until { tabs in Host.texts().windowed(tabs.size) })
            // Finishing and settling before the next identity keeps the previous screen's texts
            // out of the next check.
            main.finish()
            Host.settle()
        }
    }

    @Test
    fun selvinorShowsTheV2Tabs() {
        val me = openMain("13900101905", "com.selvinor.app")
        assertTrue(Host.until { Host.has("约TA") })
        Host.tap("动态")
        assertTrue(Host.until { Host.texts().any { "新学了一首歌" in it } })
        Host.tap("我的")
        assertTrue(Host.until { Host.has("谁看过我") && Host.has(me.login.value.nickname!!) })
    }

    @Test
    fun liaoxinFloatButtonOpensItsPage() {
        openMain("13900101906", "com.liaoxin.rchz")
        // the floating button's first page (56.72 × 65.53 dp)
        Host.press { SemanticsActions.OnClick in it.config && it.size.width in 55..58 }
        // The opened page is recognised by the title extra of its intent.
        assertEquals("收益", Host.current.intent.getStringExtra("title"))
    }

    @Test
    fun liaoxinTvNewsEntryOpensTvNews() {
        openMain("13900101907", "com.liaoxin.rchz")
        tapCard("欢迎回到暖心")
        assertTrue(Host.until { Host.current is TVNewsActivity })
    }

    @Test
    fun liaoxinBannerOpensItsPage() {
        // tapBanner works on the MainActivity that openMain returns.
        tapBanner(openMain("13900101908", "com.liaoxin.rchz"))
        assertTrue(Host.until { Host.current is WebActivity })
    }
}
