/*
 * Covers MainActivity under the default identity: its tabs, popups, banners, floating notices and
 * notification entry, with a stored login and the stub server. openMain is the usual entry. It
 * grants the notification permissions, logs in with the seeded red packet already marked delivered
 * so its popup stays away, launches MainActivity and returns it. tapCard and tapBanner reach list
 * cards and the View-based banner. Tests then read Host.server.backend, under its lock where the
 * server may be writing, to check what the screens sent.
 */
package com.selvovel.nuanxin.components

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import com.selvovel.nuanxin.ChargeEvent
import com.selvovel.nuanxin.ChargeEventData
import com.selvovel.nuanxin.Host
import com.selvovel.nuanxin.shows
import com.selvovel.nuanxin.R
import com.selvovel.nuanxin.api.addCommonWord
import com.selvovel.nuanxin.utils.postImNotification
import android.app.NotificationManager
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.youth.banner.Banner
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.google.gson.Gson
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

/** Logs [mobile] in and opens the main screen (of the identity [packageName]), with the notification permission already given. */
internal fun openMain(mobile: String, packageName: String? = null): MainActivity {
    // Both permissions are granted beforehand. Without them MainActivity requests permission on
    // resume, as notificationPermissionIsAskedOnResume shows.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.ACCESS_NOTIFICATION_POLICY)
    loginPastRedPacket(mobile)
    Host.launch(MainActivity::class.java, packageName = packageName)
    // The activity is read back from Host.controllers as the first controller holding a
    // MainActivity.
    return Host.controllers.first { it.get() is MainActivity }.get() as MainActivity
}

/** Logs [mobile] in, the seed's 新人红包 already delivered: its popup would open over the main screen whenever the IM socket connects. */
private fun loginPastRedPacket(mobile: String) = Host.login(mobile).also { me ->
    synchronized(Host.server.backend) { Host.server.backend.hongbao.forEach { it.delivered += me.id } }
}

/** Taps the first clickable (a list's card) among whose texts [text] is. */
internal fun tapCard(text: String) {
    // The local shows() gathers the Text of a node and of all its descendants, so a card matches
    // on text held by any child.
    fun SemanticsNode.shows(): List<String> = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + children.flatMap { it.shows() }
    Host.nodes(true).first { SemanticsActions.OnClick in it.config && text in it.shows() }.config[SemanticsActions.OnClick].action!!()
    Host.settle()
}

/** Taps the first page of the banner on [activity]'s screen, once it shows. */
internal fun tapBanner(activity: Activity) {
    // find descends depth-first and returns the first Banner in the view tree, or null.
    fun find(v: View): Banner<*, *>? = v as? Banner<*, *> ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
    // A lambda, so each poll looks again. The banner's ViewPager2 holds a RecyclerView whose first
    // child is the first page, and any step of that path may still be missing.
    val page = { (find(activity.window.decorView)?.viewPager2?.getChildAt(0) as? RecyclerView)?.getChildAt(0) }
    assertTrue(Host.until { page() != null })
    // performClick runs the page's click listener directly.
    page()!!.performClick()
}

// The main screen and its tabs (default identity: 交友/动态/视频/聊天/我的) with a stored login against stubs/server.
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Before fun start() {
        Host.start()
    }

    @After fun end() = Host.end()
    private val app get() = RuntimeEnvironment.getApplication()
    private val backend get() = Host.server.backend

    @Test
    fun oneKeyFlirtGreetsSeveralUsers() {
        val me = openMain("13900100004")
        Host.until { Host.has("今日不再提示") }
        Host.tap("一键搭讪")
        // greets keys are pairs whose first is the greeter. More than one key with me's id means
        // several users were greeted.
        assertTrue(Host.until { synchronized(backend) { backend.greets.keys.count { it.first == me.login.value.id } } > 1 })
    }

    @Test
    fun greetingsScreenSendsAPickedWordToTheTickedUsers() {
        val me = Host.login("13900100301")
        addCommonWord("一起聊聊").getOrThrow()
        Host.launch(MakeGreetingsActivity::class.java)
        Host.tap("群发")
        // each listed user's check box: a clickable showing nothing, below the top bar's back button
        Host.until { Host.nodes().count { SemanticsActions.OnClick in it.config && it.shows().isEmpty() } > 2 }
        // Indices 1 and 2 skip the back button at 0 and tick two users.
        repeat(2) { Host.tap(null, it + 1) }
        Host.tap("确定")
        Host.tap("一起聊聊")
        Host.tap("确定")
        // One message goes to each ticked user, so exactly two must carry the picked word.
        assertTrue(Host.until { backend.msgs.count { it.user_id == me.id && it.content["text"] == "一起聊聊" } == 2 })
    }

    @Test
    fun fastMatchCallsTheMatchedUser() {
        val me = openMain("13900100005")
        // A FastCallOne built for me is invoked, and a CallerActivity must then appear among the
        // controllers.
        FastCallOne(me)()
        assertTrue(Host.until { Host.controllers.any { it.get() is CallerActivity } })
    }

    @Test
    fun profileTabShowsTheLoginAndOpensItsRows() {
        val me = openMain("13900100011")
        Host.tap("我的")
        assertTrue(Host.until { Host.has(me.login.value.nickname!!) })
        Host.tap("关于我们")
        // 关于我们 must open WebActivity at once, with no wait.
        assertEquals(WebActivity::class.java, Host.current.javaClass)
    }

    @Test
    fun chargeEventShowsAFloatingNotice() {
        openMain("13900100012")
        // The text posted through ChargeEvent must show on the main screen.
        ChargeEvent.post(ChargeEventData("/img/ff7043.png", "小雨 充值了 100 钻石"))
        assertTrue(Host.until { Host.texts().any { "小雨 充值了 100 钻石" in it } })
    }

    @Test
    fun dynamicsTabsShowTheirOwnFeeds() {
        val me = openMain("13900100201")
        // me follows user 4 before the tab opens. The 关注 feed must then show 羽毛球 and drop 新学了一首歌.
        backend.follows[me.login.value.id to 4] = 0L
        Host.tap("动态")
        assertTrue(Host.until { Host.texts().any { "新学了一首歌" in it } })
        Host.tap("关注")
        assertTrue(Host.until { Host.texts().none { "新学了一首歌" in it } && Host.texts().any { "羽毛球" in it } })
    }

    @Test
    fun dynamicsBannerOpensItsPage() {
        val me = openMain("13900100214")
        Host.tap("动态")
        tapBanner(me)
        assertTrue(Host.until { Host.current is WebActivity })
    }

    @Test
    fun newVersionIsOffered() {
        val old = backend.config.version
        // The version becomes 9.9.9 / 999, so the dialog must name 9.9.9. finally restores the old
        // value even if openMain throws.
        backend.config.version = Gson().toJsonTree(mapOf("waibu_banbenhao" to "9.9.9", "neibu_banbenhao" to 999, "xiazai" to "", "content" to "")).asJsonObject
        try { openMain("13900100211") } finally { backend.config.version = old }
        assertTrue(Host.until { Host.has("发现新版本 9.9.9") })
    }

    @Test
    fun imNotificationOpensTheChatTab() {
        openMain("13900100202")
        app.postImNotification(7, R.mipmap.ic_launcher, "小雨", "你好")
        val sent = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(7)
        // The saved intent of the notification's PendingIntent is delivered to the running
        // activity as a new intent, as a tap would deliver it.
        Host.controllers.first().newIntent(shadowOf(sent.contentIntent).savedIntent)
        assertTrue(Host.until { Host.has("密友") })
    }

    @Test
    fun imNotificationStartsTheMainScreenOnTheChatTab() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.ACCESS_NOTIFICATION_POLICY)
        Host.login("13900100215")
        app.postImNotification(8, R.mipmap.ic_launcher, "小雨", "你好")
        // The same saved intent starts MainActivity from scratch, so the chat tab must be chosen
        // at start and not only for a new intent.
        Host.launch(MainActivity::class.java, shadowOf(shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(8).contentIntent).savedIntent)
        assertTrue(Host.until { Host.has("密友") })
    }

    @Test
    fun notificationPermissionIsAskedOnResume() {
        loginPastRedPacket("13900100013")
        // Built with setup() and no grants, the activity must request POST_NOTIFICATIONS, which
        // shows up as the application's next started activity.
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val asked = shadowOf(app).nextStartedActivity
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, asked.action)
        assertTrue(Manifest.permission.POST_NOTIFICATIONS in asked.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)!!)
    }
}
