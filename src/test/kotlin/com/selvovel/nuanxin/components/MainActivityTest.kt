package com.selvovel.nuanxin.components

import android.Manifest
import android.content.pm.PackageManager
import com.selvovel.nuanxin.ChargeEvent
import com.selvovel.nuanxin.ChargeEventData
import com.selvovel.nuanxin.Host
import com.selvovel.nuanxin.R
import com.selvovel.nuanxin.utils.postImNotification
import android.app.NotificationManager
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.google.gson.Gson
import stubs.server.Post
import stubs.server.User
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

    /** Taps the first clickable (a list's card) among whose texts [text] is. */
    private fun tapCard(text: String) {
        fun SemanticsNode.shows(): List<String> = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + children.flatMap { it.shows() }
        Host.nodes(true).first { SemanticsActions.OnClick in it.config && text in it.shows() }.config[SemanticsActions.OnClick].action!!()
        Host.settle()
    }

    /** Adds a video of 晴天's and opens the 视频 tab on it. */
    private fun videos(mobile: String, content: String): MainActivity {
        backend.posts += Post(id = backend.seq(), user_id = 3, type = 2, content = content, images = mutableListOf("/img/b39ddb.png"))
        return main(mobile).also { Host.tap("视频"); Host.until { Host.has(content) } }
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
    fun dynamicsTabsShowTheirOwnFeeds() {
        val me = main("13900100201")
        backend.follows[me.login.value.id to 4] = 0L
        Host.tap("动态")
        assertTrue(Host.until { Host.texts().any { "新学了一首歌" in it } })
        Host.tap("关注")
        assertTrue(Host.until { Host.texts().none { "新学了一首歌" in it } && Host.texts().any { "羽毛球" in it } })
    }

    @Test
    fun imNotificationOpensTheChatTab() {
        Host.login("13900100202")
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        app.postImNotification(7, R.mipmap.ic_launcher, "小雨", "你好")
        val sent = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(7)
        Host.launch(MainActivity::class.java, shadowOf(sent.contentIntent).savedIntent)
        println("DBG " + Host.current.intent.extras?.keySet() + Host.current.intent.getBooleanExtra("extra_from_im_notification", false))
        val ok = Host.until { Host.has("密友") }
        println("DBG " + Host.texts())
        assertTrue(ok)
    }

    @Test
    fun socialListPages() {
        repeat(25) { backend.users[990000 + it] = User(id = 990000 + it, nickname = "翻页$it") }
        main("13900100203")
        Host.until { Host.has("搭讪") }
        // scrolling to the list's end loads the next page, at whose end the last of these users stands
        val list = { Host.nodes().last { SemanticsActions.ScrollToIndex in it.config }.config[SemanticsActions.ScrollBy].action!! }
        assertTrue(Host.until { list()(0f, 100000f); Host.texts().any { "翻页24" in it } })
    }

    @Test
    fun socialUserOpensTheirHome() {
        main("13900100212")
        Host.until { Host.has("搭讪") }
        tapCard("搭讪")
        assertTrue(Host.until { Host.current is UserHomeActivity })
    }

    @Test
    fun flirtFromTheListGreetsAndOpensTheChat() {
        val me = main("13900100204")
        Host.until { Host.has("搭讪") }
        Host.tap("搭讪")
        assertTrue(Host.until { Host.current is ChatActivity })
        assertTrue(backend.greets.keys.any { it.first == me.login.value.id })
    }

    @Test
    fun searchFindsUsersByNicknameOrId() {
        main("13900100205")
        Host.tap("搜索")
        val search = Host.current as SearchActivity
        for ((keyword, id) in listOf("晴天" to 3, "2" to 2)) {
            Host.type(0, keyword)
            Host.nodes(true).first { SemanticsActions.OnImeAction in it.config }.config[SemanticsActions.OnImeAction].action!!.invoke()
            assertTrue(Host.until { search.data.value.result.orEmpty().any { it.id == id } })
        }
    }

    @Test
    fun videosTabPagesTheFeed() {
        repeat(21) { backend.posts += Post(id = backend.seq(), user_id = 3, type = 2, content = "视频$it", images = mutableListOf("/img/b39ddb.png")) }
        main("13900100206")
        Host.tap("视频")
        assertTrue(Host.until { Host.has("视频20") })
        val pager = { Host.nodes().last { SemanticsActions.ScrollToIndex in it.config }.config[SemanticsActions.ScrollToIndex].action!! }
        pager()(19)
        Host.settle()
        pager()(20)
        assertTrue(Host.until { Host.has("视频0") })
    }

    @Test
    fun videoIsLiked() {
        val me = videos("13900100207", "点赞视频")
        Host.tap("0")
        assertTrue(Host.until { me.login.value.id in backend.posts.first { it.content == "点赞视频" }.likes && Host.has("1") })
    }

    @Test
    fun videoOpensItsDetail() {
        videos("13900100208", "详情视频")
        Host.tap("视频列表")
        tapCard("详情视频")
        assertTrue(Host.until { Host.current is VideoDetailActivity })
    }

    @Test
    fun videoOpensItsAuthor() {
        videos("13900100209", "作者视频")
        Host.tap(null)
        assertTrue(Host.until { Host.current is UserHomeActivity })
    }

    @Test
    fun videoStartsAVideoCall() {
        videos("13900100210", "通话视频")
        Host.tap("视频通话")
        assertTrue(Host.until { Host.current is CallerActivity })
    }

    @Test
    fun newVersionIsOffered() {
        val old = backend.config.version
        backend.config.version = Gson().toJsonTree(mapOf("waibu_banbenhao" to "9.9.9", "neibu_banbenhao" to 999, "xiazai" to "", "content" to "")).asJsonObject
        try { main("13900100211") } finally { backend.config.version = old }
        assertTrue(Host.until { Host.has("发现新版本 9.9.9") })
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
