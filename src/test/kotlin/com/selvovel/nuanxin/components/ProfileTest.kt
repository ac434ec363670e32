/*
 * Covers user home pages, the profile editor, related-user lists, settings, privacy and VIP
 * switches, and a few side screens against the stub server, one test per job with a mobile of its
 * own. Helpers find semantics nodes by text, role, toggle state or position in the tree and invoke
 * their click or scroll actions directly, settling the main looper after each. Album results are
 * handed to PictureSelector's listener as the library would. Saves that must fail run with the
 * nuanxin.api property pointed at an unreachable port. The outcome of each action is read back
 * from the backend's collections or from the login stored with useMemo.
 */
package com.selvovel.nuanxin.components

import android.Manifest
import android.app.AlertDialog
import android.content.ClipboardManager
import android.content.ContextWrapper
import android.content.Intent
import android.media.MediaPlayer
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.entity.LocalMedia
import com.selvovel.app326.wxapi.WXEntryActivity
import com.selvovel.lib3rd.WXIntegration
import com.selvovel.nuanxin.AudioPlayer
import com.selvovel.nuanxin.DelegateActivity
import com.selvovel.nuanxin.Host
import com.selvovel.nuanxin.WritingMediaRecorder
import com.selvovel.nuanxin.api.LoginInfo
import com.selvovel.nuanxin.api.sendGift
import com.selvovel.nuanxin.api.socialUserDetail
import com.selvovel.nuanxin.api.toggleBlacking
import com.selvovel.nuanxin.api.toggleFocus
import com.selvovel.nuanxin.text
import com.selvovel.nuanxin.useMemo
import com.selvovel.nuanxin.web.WebActivity
import com.tencent.mm.opensdk.modelmsg.SendAuth
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import org.robolectric.util.ReflectionHelpers
import stubs.server.User
import java.io.File
import kotlin.concurrent.thread

// The profile, user pages and settings against stubs/server, one test a job (mobiles 139005000xx).
@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    @Before fun start() {
        Host.start()
    }
    @After fun end() = Host.end()
    private val app get() = RuntimeEnvironment.getApplication()
    private val backend get() = Host.server.backend

    /**
     * extras is applied to a fresh explicit intent for cls before launching, and the settle lets
     * the first load run.
     */
    private fun open(cls: Class<out android.app.Activity>, extras: Intent.() -> Unit = {}) {
        Host.launch(cls, Intent(app, cls).apply(extras))
        Host.settle()
    }

    private fun tap(text: String, index: Int = 0) {
        Host.tap(text, index)
        Host.settle()
    }

    // Taps the row that shows [text] among other things.
    private fun tapRow(text: String) {
        // Starts from the first node whose text equals text exactly. It climbs parents until one
        // has a click action; parent!! throws if no ancestor is clickable.
        Host.until { Host.has(text) }
        var node = Host.nodes().first { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == text } == true }
        while (SemanticsActions.OnClick !in node.config) node = node.parent!!
        node.config[SemanticsActions.OnClick].action!!.invoke()
        // Settling twice gives a second round to work that the first settle's processing posted.
        Host.settle()
        Host.settle()
    }

    // Taps the [index]th switch on screen.
    private fun toggle(index: Int) {
        // Clicks the index-th node that has a toggle state, counted over all nodes on screen.
        Host.nodes().filter { SemanticsProperties.ToggleableState in it.config }[index].config[SemanticsActions.OnClick].action!!.invoke()
        Host.settle()
        Host.settle()
    }

    // Taps the first clickable (or the one after [skip] others) after (or, with step -1, before) the node that shows [label], in tree order.
    private fun tapNext(label: String, step: Int = 1, skip: Int = 0) {
        Host.until { Host.has(label) }
        // topFirst = true gives the node list the order that "after" and "before" refer to here.
        val all = Host.nodes(topFirst = true)
        var i = all.indexOfFirst { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == label } == true }
        // Each repeat moves i by step at least once and then on until a clickable is reached, so
        // skip = 1 lands on the second clickable. Running off the list's end throws.
        repeat(skip + 1) { do i += step while (SemanticsActions.OnClick !in all[i].config) }
        all[i].config[SemanticsActions.OnClick].action!!.invoke()
        Host.settle()
    }

    // The album picker (PictureSelector) hands back one image, as the library delivers its result, and closes.
    private fun picked(name: String) {
        // A 64-byte file named as given, wrapped with LocalMedia.generateLocalMedia and sent to
        // the selector's result listener.
        val image = File(app.cacheDir, name).apply { writeBytes(ByteArray(64) { it.toByte() }) }
        SelectorProviders.getInstance().selectorConfig.onResultCallListener.onResult(arrayListOf(LocalMedia.generateLocalMedia(app, image.absolutePath)))
        // Finishes any activity whose class name starts with com.luck, closing the selector's own
        // screens that are still open.
        Host.controllers.map { it.get() }.filter { it.javaClass.name.startsWith("com.luck") }.forEach { it.finish() }
        Host.settle()
    }

    /**
     * Runs the block on a new thread and joins it, so blocking API calls run off the test thread
     * and have finished before the next step.
     */
    private fun io(block: () -> Unit) = thread { block() }.join()

    // Opens [cls] as the app identity [pkg] shows it: the activity's package name is set before its screen is first composed.
    private fun openAs(pkg: String, cls: Class<out android.app.Activity>) = Host.launch(cls, Intent(app, cls), pkg)

    // Opens the user page's ⋯ menu: the rightmost button (the toolbar's trailing slot).
    private fun menu() {
        // Only nodes with both a role and a click action count as buttons; the one with the
        // largest right edge is the menu.
        val buttons = Host.nodes().filter { SemanticsProperties.Role in it.config && SemanticsActions.OnClick in it.config }
        buttons.maxBy { it.boundsInRoot.right }.config[SemanticsActions.OnClick].action!!.invoke()
        Host.settle()
    }

    // Scrolls the page's list item by item until it shows [text].
    private fun scrollUntil(text: String) {
        var item = 0
        val list = { Host.nodes().last { SemanticsProperties.VerticalScrollAxisRange in it.config && SemanticsActions.ScrollToIndex in it.config } }
        // The predicate holds once text shows. Otherwise it scrolls to the next index, and &&
        // false keeps the result false so Host.until tries again. For example, the first miss
        // scrolls to item 1 and the second to item 2.
        assertTrue(Host.until { Host.has(text) || list().config[SemanticsActions.ScrollToIndex].action!!(++item) && false })
    }

    /**
     * The toggle states of all switches on screen, in tree order, for comparing with expected
     * lists.
     */
    private fun switches() = Host.nodes().mapNotNull { it.config.getOrNull(SemanticsProperties.ToggleableState) }

    // A save while the server can't be reached.
    private fun offline(block: () -> Unit) {
        val api = System.getProperty("nuanxin.api")
        // Port 1 on the loopback address is meant to refuse connections. The finally block puts
        // the real address back even when block throws.
        System.setProperty("nuanxin.api", "http://127.0.0.1:1")
        try { block() } finally { System.setProperty("nuanxin.api", api) }
    }

    /**
     * Reads the current activity's hudVisibility state by reflection; the tests take 0 to mean the
     * spinner is gone.
     */
    private val hud get() = ReflectionHelpers.getField<MutableIntState>(Host.current, "hudVisibility").intValue

    @Test
    fun userHomeShowsTheUserAndFollowsAndReports() {
        val me = Host.login("13900500001")
        open(UserHomeActivity::class.java) { putExtra("user_id", 2) }
        assertTrue(Host.until { Host.has("小雨") })
        tap("关注Ta")
        // Follows are keyed by (follower, followed).
        assertTrue(Host.until { (me.id to 2) in backend.follows })
        assertTrue(Host.until { Host.has("已关注") })
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        open(ReportActivity::class.java) { putExtra("extra_user_id", 2) }
        Host.type(0, "发广告")
        // The evidence picker is the first clickable after the screenshot prompt.
        tapNext("* 请提供对方违规证据截图")
        picked("evidence.png")
        tap("提交反馈")
        Host.until { synchronized(backend) { backend.reports.any { it.content == "发广告" } } }
        // The report's images carry the uploaded path, so the picked file was uploaded before the
        // report was sent.
        assertTrue(backend.reports.single { it.content == "发广告" }.images.contains("/uploads/"))
    }

    @Test
    fun userHomeUnfollowsBlacksAndALongPressCopiesTheId() {
        val me = Host.login("13900500015")
        open(UserHomeActivity::class.java) { putExtra("user_id", 3) }
        tap("关注Ta")
        // The same button now reads 已关注, and tapping it unfollows.
        tap("已关注")
        assertTrue(Host.until { (me.id to 3) !in backend.follows })
        menu()
        tap("拉黑")
        assertTrue(Host.until { (me.id to 3) in backend.blacks })
        // Long-presses for 1000 ms the node whose text is exactly "ID:   3".
        Host.press(1000) { it.text() == "ID:   3" }
        // The clipboard's first item holds just the id.
        assertEquals("3", app.getSystemService(ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text)
    }

    @Test
    fun userHomePlaysTheVoiceSignatureSendsAGiftAndOpensPostsMediaAndTheIntimacyRank() {
        val me = Host.login("13900500016")
        // One gift record exists before the page opens, so the gift sent from the page brings the
        // count to 2.
        io { sendGift(1, 2, 1).getOrThrow() }
        // The voice URL and its 3000 ms length are set on user 2. ShadowMediaPlayer is given the
        // same 3000 ms for that source, and 3000 ms shows as 00:00:03.
        val clip = "${backend.base}/files/sign.aac"
        backend.users.getValue(2).apply { user_voice = clip; user_voice_shichang = 3000 }
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip), ShadowMediaPlayer.MediaInfo(3000, 0))
        // Adds the ids 100001 through 101500 to one of user 2's posts, 1500 likes, which the page
        // must show as 1500.
        backend.posts.first { it.user_id == 2 }.likes += 100001..101500
        open(UserHomeActivity::class.java) { putExtra("user_id", 2) }
        tapRow("00:00:03")
        // AudioPlayer's static mPlayer must have been given the clip's data source.
        assertEquals(DataSource.toDataSource(clip), shadowOf(ReflectionHelpers.getStaticField<MediaPlayer>(AudioPlayer::class.java, "mPlayer")).dataSource)
        // The first text-less clickable opens the media preview.
        Host.tap(null)
        assertEquals(MediaPreviewActivity::class.java, Host.current.javaClass)
        Host.current.finish()
        Host.settle()
        // her post shows as its picture under the section's title, its 1500 likes as they are
        scrollUntil("TA的动态(1)")
        assertTrue(Host.has("1500"))
        // The post's picture is the first clickable after the section title.
        tapNext("TA的动态(1)")
        assertEquals(DynamicDetailActivity::class.java, Host.current.javaClass)
        Host.current.finish()
        Host.settle()
        scrollUntil("TA收到的礼物")
        tapRow("玫瑰")
        tap("送一个")
        // The count is taken under the backend's monitor; the page's 送一个 adds the second record.
        assertTrue(Host.until { synchronized(backend) { backend.giftRecords.count { it.user_id == me.id && it.to_user_id == 2 } } == 2 })
        // the givers' rank opens from its title, above the gifts
        tapNext("TA收到的礼物", step = -1)
        assertEquals(IntimacyRankActivity::class.java, Host.current.javaClass)
    }

    @Test
    fun userHomeDetailsShowTheUsersOwnFacts() {
        Host.login("13900500020")
        // User 9301 is seeded with height, weight, city and a car. 是否购房 has no value set here, and
        // the page shows it as 否.
        synchronized(backend) { backend.users[9301] = User(id = 9301, nickname = "阿明", gender = 0, shengao = "180", tizhong = "70", suozaidi_city = "上海", is_gouche = 1) }
        open(UserHomeActivity::class.java) { putExtra("user_id", 9301) }
        scrollUntil("基本资料")
        // Each fact is its own failure message, naming the missing line.
        for (fact in listOf("身高: 180cm", "体重: 70Kg", "所在地: 上海", "是否购房: 否", "是否购车: 是")) assertTrue(fact, Host.has(fact))
    }

    @Test
    fun profileEditorSavesTheNicknameAndShowsItBack() {
        val me = Host.login("13900500002")
        open(ProfileEditorActivity::class.java)
        Host.type(0, "新名字")
        tap("保存")
        assertTrue(Host.until { backend.users.getValue(me.id).nickname == "新名字" })
        assertTrue(Host.until { useMemo(app, LoginInfo::class.java)!!.nickname == "新名字" })
    }

    @Test
    fun profileEditorPickersAvatarAndAlbumImageAreSavedAndShownBack() {
        val me = Host.login("13900500010")
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        open(ProfileEditorActivity::class.java)
        // Each row's picker is the first clickable after its label, and the choice is then tapped
        // by its text.
        for ((row, choice) in listOf("情感" to "热恋", "婚姻" to "已婚", "是否购房" to "是", "是否购车" to "否", "年收入" to "5万~10万")) {
            tapNext("$row:")
            tap(choice)
        }
        tapNext("头像:")
        tap("相册")
        picked("avatar.png")
        tapNext("本人相册")
        tap("相册")
        picked("album.png")
        // The album image is saved as soon as it is picked, before 保存.
        assertTrue(Host.until { synchronized(backend) { backend.images.count { it.user_id == me.id } } == 1 })
        tap("保存")
        val u = backend.users.getValue(me.id)
        // 已婚 is stored as hunyin 1, 是 as is_goufang 1 and 否 as is_gouche 0.
        assertTrue(Host.until { listOf("热恋", 1, 1, 0, "5万~10万") == listOf(u.qinggan, u.hunyin, u.is_goufang, u.is_gouche, u.nianshouru) })
        assertTrue(Host.until { u.avatar.contains("/uploads/") })
        assertTrue(Host.until { useMemo(app, LoginInfo::class.java)!!.qinggan == "热恋" })
    }

    @Test
    fun profileEditorCameraAvatarTypedFieldsGenderBirthdayAndLocationAreSavedAndAnAlbumImageDeleted() {
        val me = Host.login("13900500019")
        // Logging in again after seeding the album image on the server.
        synchronized(backend) { backend.images += stubs.server.AlbumImage(9400, me.id, "/img/f8bbd0.png") }
        Host.login("13900500019")
        open(ProfileEditorActivity::class.java)
        // the image's tile, then its delete badge
        tapNext("本人相册", skip = 1)
        assertTrue(Host.until { synchronized(backend) { backend.images.none { it.user_id == me.id } } })
        // Fields 1 and 2 are height and weight.
        Host.type(1, "172")
        Host.type(2, "60")
        tapNext("性别:")
        tap("女")
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        tapNext("头像:")
        // 拍摄 takes the camera path, whose result is handed back through the same selector
        // listener.
        tap("拍摄")
        picked("shot.png")
        tapNext("生日:")
        tap("完成")
        tapNext("所在地:")
        // The location dialog's positive button accepts its preset city, 北京 in the assertion
        // below.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        Host.settle()
        tap("保存")
        val u = backend.users.getValue(me.id)
        assertTrue(Host.until { listOf("172", "60", 1, "北京") == listOf(u.shengao, u.tizhong, u.gender, u.suozaidi_city) })
        assertTrue(Host.until { u.avatar.contains("/uploads/") })
        // The birthday's exact value is not checked, only its year-month-day form with unpadded
        // month and day.
        assertTrue(u.birthday, Regex("\\d{4}-\\d{1,2}-\\d{1,2}").matches(u.birthday))
    }

    @Test
    fun profileEditorAddsAndDeletesAnAlbumVideo() {
        val me = Host.login("13900500021")
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO)
        open(ProfileEditorActivity::class.java)
        tapNext("本人视频")
        tap("相册")
        picked("clip.mp4")
        Host.until { synchronized(backend) { backend.videos.any { it.user_id == me.id } } }
        assertTrue(backend.videos.single { it.user_id == me.id }.video.contains("/uploads/"))
        // the video's tile, then its delete badge
        tapNext("本人视频", skip = 1)
        assertTrue(Host.until { synchronized(backend) { backend.videos.none { it.user_id == me.id } } })
    }

    @Test
    fun userHomeWeChatIsUnlockedByPayingOrAskedFor() {
        val me = Host.login("13900500011")
        backend.users.getValue(me.id).level = 1
        // Logging in again after setting the level to 1 on the server.
        Host.login("13900500011")
        // Intimacy is keyed by the ordered pair (smaller id, larger id), so one entry serves both
        // directions.
        backend.intimacy[minOf(me.id, 2) to maxOf(me.id, 2)] = 10f
        open(UserHomeActivity::class.java) { putExtra("user_id", 2) }
        tap("+  加微信")
        assertTrue(Host.until { Host.has("支付50钻石解锁TA的微信") })
        tap("付费解锁")
        assertTrue(Host.until { (me.id to 2) in backend.wxUnlocked })
        assertTrue(Host.until { Host.has("微信号：xiaoyu_98") })
        // 晴天 has set no WeChat: she is asked to, by a message
        Host.current.finish()
        open(UserHomeActivity::class.java) { putExtra("user_id", 3) }
        tap("+  加微信")
        tap("点击邀请")
        // The invitation is a message whose content map carries the fixed text under "text".
        assertTrue(Host.until { synchronized(backend) { backend.msgs.any { it.user_id == me.id && it.to_user_id == 3 && it.content["text"] == "我想加你的微信，快去填写吧" } } })
    }

    @Test
    fun userHomeMenuSetsARemarkNameAndHidesFromTheUser() {
        val me = Host.login("13900500080")
        open(UserHomeActivity::class.java) { putExtra("user_id", 2) }
        menu()
        tap("设置备注")
        // close, title and 确定 side by side in the dialog's top row
        val row = Host.nodes().last { it.text() == "设置备注" }.parent!!.children.take(3).map { it.boundsInRoot }
        // Each pair of neighbours in the top row must not overlap: the left one's right edge is at
        // or before the next one's left edge. The bounds list is the failure message.
        assertTrue(row.toString(), row.zipWithNext().all { (a, b) -> a.right <= b.left })
        Host.type(0, "小雨备注")
        tap("确定")
        assertTrue(Host.until { backend.remarks[me.id to 2] == "小雨备注" })
        menu()
        tap("对TA隐身")
        assertTrue(Host.until { (me.id to 2) in backend.hides })
        menu()
        assertTrue(Host.until { Host.has("不对TA隐身") })
        // the remark name stands for the nickname on the user's page, opened again
        Host.current.finish()
        open(UserHomeActivity::class.java) { putExtra("user_id", 2) }
        assertTrue(Host.until { Host.has("小雨备注") })
    }

    @Test
    fun relatedUsersPageAndV3TabsSwitch() {
        val me = Host.login("13900500012")
        synchronized(backend) {
            // Users 9001 to 9021, 粉丝1 to 粉丝21, each following me. Each follow's value is n as a
            // Long.
            for (n in 1..21) User(id = 9000 + n, nickname = "粉丝$n").also { backend.users[it.id] = it; backend.follows[it.id to me.id] = n.toLong() }
        }
        open(RelatedUsersActivity::class.java) { putExtra("type", "like_me") }
        fun scrollTo(index: Int) {
            Host.nodes().first { SemanticsActions.ScrollToIndex in it.config }.config[SemanticsActions.ScrollToIndex].action!!.invoke(index)
            Host.settle()
        }
        // Scrolling to index 19 and then 20 reaches the list's end, so further fans load.
        scrollTo(19)
        scrollTo(20)
        assertTrue(Host.until { Host.has("粉丝1") })
        open(V3RelatedUsersActivity::class.java) { putExtra("type", "focusing") }
        tap("粉丝")
        assertTrue(Host.until { Host.has("粉丝21") })
    }

    @Test
    fun deletingTheAccountFromSettingsLogsOut() {
        val me = Host.login("13900500013")
        open(SettingsActivity::class.java)
        tap("Fuck Off")
        // step -1 taps the clickable before the statement, its check box.
        tapNext("我已知晓注销行为不可修复，且自愿放弃所有虚拟资产", -1)
        tap("下一步")
        tap("确认注销")
        assertTrue(Host.until { backend.users.getValue(me.id).deleted })
        assertTrue(Host.until { useMemo(app, LoginInfo::class.java) == null })
    }

    @Test
    fun relatedUsersVisitorsGuardiansAndImpressionsList() {
        Host.login("13900500003")
        io { toggleFocus(2); socialUserDetail(2, 1) }
        open(RelatedUsersActivity::class.java) { putExtra("type", "focusing") }
        tapRow("小雨")
        assertEquals(UserHomeActivity::class.java, Host.current.javaClass)
        open(UserVisitorsActivity::class.java) { putExtra("user_id", 2) }
        assertTrue(Host.until { Host.has("用户0003") })
        open(V3RelatedUsersActivity::class.java) { putExtra("type", "focusing") }
        assertTrue(Host.until { Host.has("小雨") })
        open(V3VisitingRecordActivity::class.java) { putExtra("type", "visited") }
        // A guard from user 3 on user 2, set to end one day (86400 s) after now.
        synchronized(backend) { backend.guards += stubs.server.Guard(backend.seq(), 2, 3, 1, stubs.server.now() + 86400) }
        open(UserGuardiansActivity::class.java) { putExtra("user_id", 2) }
        tapRow("晴天")
        // The guardian row opens a screen whose user_id extra is 3.
        assertEquals(3, Host.current.intent.getIntExtra("user_id", 0))
        synchronized(backend) { backend.reviews += stubs.server.Review(3, 2, listOf("温柔"), 5) }
        open(UserVisionsActivity::class.java) { putExtra("user_id", 2) }
        // One review with the tag 温柔 is shown with its count of 1.
        assertTrue(Host.until { Host.has("温柔 1") })
    }

    @Test
    fun settingsRowsOpenTheirScreensAndLogOut() {
        val me = Host.login("13900500004")
        // Logging in again after setting the gender on the server.
        backend.users.getValue(me.id).gender = 1
        Host.login("13900500004")
        open(SettingsActivity::class.java)
        // Each row opens its screen, checked by exact class and then finished, so the settings
        // screen is current again for the next row.
        for ((row, screen) in listOf("微信设置" to WebActivity::class.java, "黑名单" to BlackListActivity::class.java, "常用语" to CommonWordsActivity::class.java,
            "收费设置" to WebActivity::class.java, "青少年模式" to TeenageModeActivity::class.java,
            "隐私设置" to PrivacySettingsActivity::class.java, "About Us" to AboutUsActivity::class.java)) {
            tap(row)
            assertEquals(screen, Host.current.javaClass)
            Host.current.finish(); Host.settle()
        }
        tap("退出登录")
        assertTrue(Host.until { useMemo(app, LoginInfo::class.java) == null })
    }

    @Test
    fun settingsOfOtherIdentitiesBindWeChatAndAnInviter() {
        val me = Host.login("13900500017")
        WXIntegration.init("wx-test-app")
        // Opened as app.chat.v3, whose settings show the WeChat binding.
        openAs("app.chat.v3", SettingsActivity::class.java)
        tap("绑定微信")
        // WeChat answers as it does, through its entry activity
        Robolectric.buildActivity(WXEntryActivity::class.java).setup().get().onResp(SendAuth.Resp().apply { code = "c517" })
        Host.settle()
        // The stub turns code c517 into the openid wx_c517.
        assertTrue(Host.until { backend.users.getValue(me.id).wx_openid == "wx_c517" })
        tap("婚恋会员功能设置")
        assertEquals(VipFunctionSettingsActivity::class.java, Host.current.javaClass)
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        openAs("com.selvinor.app", SettingsActivity::class.java)
        tap("绑定邀请人")
        // The inviter image picker is the first clickable after its label.
        tapNext("需要绑定人id")
        picked("inviter.png")
        Host.type(0, "2")
        tap("提交")
        assertTrue(Host.until { backend.users.getValue(me.id).fid == 2 })
        assertTrue(Host.until { backend.users.getValue(me.id).fid_images.contains("/uploads/") })
    }

    /**
     * WritingMediaRecorder shadows the media recorder for this test.
     */
    @Test
    @Config(shadows = [WritingMediaRecorder::class])
    fun v2EditorRecordsTheVoiceSignatureAndSavesItWithTheJob() {
        val me = Host.login("13900500018")
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        openAs("app.chat.v3", ProfileEditorActivity::class.java)
        // the add button follows the (still empty) voice signature
        tapNext("00:00:00")
        tap("录音")
        tap("停止")
        tap("确定")
        // Field 3 of the v3 editor takes the job.
        Host.type(3, "教师")
        tap("保存")
        assertTrue(Host.until { backend.users.getValue(me.id).user_voice.contains("/uploads/") })
        assertTrue(Host.until { backend.users.getValue(me.id).zhiye == "教师" })
    }

    @Test
    fun privacySwitchesAreSavedAndReadBackAndAFailedSaveEndsTheSpinner() {
        val me = Host.login("13900500005")
        open(PrivacySettingsActivity::class.java)
        // Flips switches 0, 1, 3 and 4 and leaves 2 alone. The server must then hold 0, 0, 0, 1, 1
        // for the five fields below, in that order.
        for (i in listOf(0, 1, 3, 4)) toggle(i)
        val u = backend.users.getValue(me.id)
        assertTrue(Host.until { listOf(0, 0, 0, 1, 1) == listOf(u.newmsg_switch, u.is_open_msg_tuisong_voice, u.yincang_weizhi_switch, u.yincang_sendgift_switch, u.yinshen_moshi) })
        Host.current.finish()
        open(PrivacySettingsActivity::class.java)
        val (off, on) = ToggleableState.Off to ToggleableState.On
        // Reopened, the screen must show the saved states: off, off, off, on, on.
        assertTrue(Host.until { listOf(off, off, off, on, on) == switches() })
        // The save of switch 2 fails. The spinner must still end, and the server keeps
        // yincang_weizhi_switch at 0.
        offline { toggle(2) }
        assertTrue(Host.until { hud == 0 })
        assertEquals(0, backend.users.getValue(me.id).yincang_weizhi_switch)
    }

    @Test
    fun v3CallAnsweringSwitchesAreSavedAndAFailedSaveEndsTheSpinner() {
        val me = Host.login("13900500014")
        backend.users.getValue(me.id).gender = 0
        val main = openMain("13900500014")
        // Replaces the activity's base context by reflection so getPackageName answers app.chat.v3
        // from here on. Unlike openAs, this happens after the screen was opened.
        ReflectionHelpers.setField(main, "mBase", object : ContextWrapper(main.baseContext) { override fun getPackageName() = "app.chat.v3" })
        tap("我的")
        // Switch 0 saves is_shipin as 0, both on the server and in the stored login.
        toggle(0)
        assertTrue(Host.until { backend.users.getValue(me.id).is_shipin == 0 })
        assertTrue(Host.until { useMemo(app, LoginInfo::class.java)!!.is_shipin == 0 })
        offline { toggle(1) }
        assertTrue(Host.until { hud == 0 })
        // The offline toggle of switch 1 must leave is_yuyin at 1 on the server.
        assertEquals(1, backend.users.getValue(me.id).is_yuyin)
        // After the failed save, the switches show off for the saved change and on for the unsaved
        // one.
        assertTrue(Host.until { listOf(ToggleableState.Off, ToggleableState.On) == switches() })
    }

    @Test
    fun vipFunctionSwitchIsSavedAndReadBack() {
        val me = Host.login("13900500006")
        backend.users.getValue(me.id).level = 1
        open(VipFunctionSettingsActivity::class.java)
        toggle(0)
        // The VIP switch is stored in the userziduan map as the string "1".
        assertTrue(Host.until { backend.users.getValue(me.id).userziduan["vip_jiedan_num_kaiguan"] == "1" })
        Host.current.finish()
        open(VipFunctionSettingsActivity::class.java)
        // The check uses the last five switches on the reopened screen and expects the first of
        // them to be on.
        val switches = { Host.nodes().filter { SemanticsProperties.ToggleableState in it.config }.takeLast(5) }
        assertTrue(Host.until { switches().firstOrNull()?.config?.get(SemanticsProperties.ToggleableState) == ToggleableState.On })
    }

    @Test
    fun blackListListsAndUnblocks() {
        val me = Host.login("13900500007")
        // The block is put on the blacklist through the API before the list opens.
        io { toggleBlacking(3) }
        open(BlackListActivity::class.java)
        tapRow("解除拉黑")
        assertTrue(Host.until { (me.id to 3) !in backend.blacks })
    }

    @Test
    fun aboutUsOpensItsPagesAndChecksForUpdates() {
        Host.login("13900500008")
        open(AboutUsActivity::class.java)
        tap("检查更新")
        assertTrue(Host.until { ShadowToast.getTextOfLatestToast() == "当前已经是最新版本了" })
        tap("服务协议")
        assertEquals(WebActivity::class.java, Host.current.javaClass)
        // The web page opened from the row carries the row's name as its title extra.
        assertEquals("服务协议", Host.current.intent.getStringExtra("title"))
    }

    @Test
    fun albumEvaluationsAndTheNoDataPageShow() {
        val me = Host.login("13900500009")
        synchronized(backend) { backend.images += stubs.server.AlbumImage(9100, me.id, "/img/f8bbd0.png") }
        open(V3MyAlbumActivity::class.java) { putExtra("type", 1) }
        // The album image is the first clickable after the 我的相册 title and opens the preview.
        tapNext("我的相册")
        assertEquals(MediaPreviewActivity::class.java, Host.current.javaClass)
        open(V3UserEvaluationActivity::class.java) { putExtra("user_id", 2) }
        assertTrue(Host.until { Host.has("用户评价") })
        // the V2 identity's 我的 tab: 任务中心 opens the NoData page
        val main = openMain("13900500009")
        // The base context swap makes the main screen answer with com.selvinor.app's package name,
        // after it was opened.
        ReflectionHelpers.setField(main, "mBase", object : ContextWrapper(main.baseContext) { override fun getPackageName() = "com.selvinor.app" })
        tap("我的")
        tapRow("任务中心")
        // 任务中心 opens a DelegateActivity, which then shows 暂无数据.
        assertEquals(DelegateActivity::class.java, Host.current.javaClass)
        assertTrue(Host.until { Host.has("暂无数据") })
    }
}
