package com.selvovel.nuanxin.components

import android.Manifest
import android.content.Intent
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.entity.LocalMedia
import com.selvovel.nuanxin.DelegateActivity
import com.selvovel.nuanxin.Host
import com.selvovel.nuanxin.NoData
import com.selvovel.nuanxin.api.LoginInfo
import com.selvovel.nuanxin.api.socialUserDetail
import com.selvovel.nuanxin.api.toggleBlacking
import com.selvovel.nuanxin.api.toggleFocus
import com.selvovel.nuanxin.useMemo
import com.selvovel.nuanxin.web.WebActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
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
        var node = Host.nodes().first { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == text } == true }
        while (SemanticsActions.OnClick !in node.config) node = node.parent!!
        node.config[SemanticsActions.OnClick].action!!.invoke()
        Host.settle()
        Host.settle()
    }

    // Taps the [index]th switch on screen.
    private fun toggle(index: Int) {
        Host.nodes().filter { SemanticsProperties.ToggleableState in it.config }[index].config[SemanticsActions.OnClick].action!!.invoke()
        Host.settle()
        Host.settle()
    }

    // Taps the first clickable after (or, with step -1, before) the node that shows [label], in tree order.
    private fun tapNext(label: String, step: Int = 1) {
        val all = Host.nodes(topFirst = true)
        var i = all.indexOfFirst { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == label } == true }
        do i += step while (SemanticsActions.OnClick !in all[i].config)
        all[i].config[SemanticsActions.OnClick].action!!.invoke()
        Host.settle()
    }

    // The album picker (PictureSelector) hands back one image, as the library delivers its result, and closes.
    private fun picked(name: String) {
        val image = File(app.cacheDir, name).apply { writeBytes(ByteArray(64) { it.toByte() }) }
        SelectorProviders.getInstance().selectorConfig.onResultCallListener.onResult(arrayListOf(LocalMedia.generateLocalMedia(app, image.absolutePath)))
        Host.controllers.map { it.get() }.filter { it.javaClass.name.startsWith("com.luck") }.forEach { it.finish() }
        Host.settle()
    }

    private fun io(block: () -> Unit) = thread { block() }.join()

    @Test
    fun userHomeShowsTheUserAndFollowsReportsAndOpensTheIntimacyRank() {
        val me = Host.login("13900500001")
        open(UserHomeActivity::class.java) { putExtra("user_id", 2) }
        assertTrue(Host.has("小雨"))
        tap("关注Ta")
        assertTrue((me.id to 2) in backend.follows)
        assertTrue(Host.has("已关注"))
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        open(ReportActivity::class.java) { putExtra("extra_user_id", 2) }
        Host.type(0, "发广告")
        tapNext("* 请提供对方违规证据截图")
        picked("evidence.png")
        tap("提交反馈")
        assertTrue(backend.reports.single { it.content == "发广告" }.images.contains("/uploads/"))
        open(IntimacyRankActivity::class.java) { putExtra("extra_user_id", 2) }
        assertTrue(Host.has("亲密榜"))
    }

    @Test
    fun profileEditorSavesTheNicknameAndShowsItBack() {
        val me = Host.login("13900500002")
        open(ProfileEditorActivity::class.java)
        Host.type(0, "新名字")
        tap("保存")
        assertEquals("新名字", backend.users.getValue(me.id).nickname)
        assertEquals("新名字", useMemo(app, LoginInfo::class.java)!!.nickname)
    }

    @Test
    fun profileEditorPickersAvatarAndAlbumImageAreSavedAndShownBack() {
        val me = Host.login("13900500010")
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        open(ProfileEditorActivity::class.java)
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
        assertEquals(1, backend.images.count { it.user_id == me.id })
        tap("保存")
        val u = backend.users.getValue(me.id)
        assertEquals(listOf("热恋", 1, 1, 0, "5万~10万"), listOf(u.qinggan, u.hunyin, u.is_goufang, u.is_gouche, u.nianshouru))
        assertTrue(u.avatar.contains("/uploads/"))
        assertEquals("热恋", useMemo(app, LoginInfo::class.java)!!.qinggan)
    }

    @Test
    fun userHomeWeChatIsUnlockedByPaying() {
        val me = Host.login("13900500011")
        backend.users.getValue(me.id).level = 1
        Host.login("13900500011")
        backend.intimacy[minOf(me.id, 2) to maxOf(me.id, 2)] = 10f
        open(UserHomeActivity::class.java) { putExtra("user_id", 2) }
        tap("+  加微信")
        assertTrue(Host.has("支付50钻石解锁TA的微信"))
        tap("付费解锁")
        assertTrue((me.id to 2) in backend.wxUnlocked)
        assertTrue(Host.has("微信号：xiaoyu_98"))
    }

    @Test
    fun userHomeMenuSetsARemarkNameAndHidesFromTheUser() {
        val me = Host.login("13900500080")
        open(UserHomeActivity::class.java) { putExtra("user_id", 2) }
        // the ⋯ button is the rightmost button (the toolbar's trailing slot)
        fun menu() {
            val buttons = Host.nodes().filter { SemanticsProperties.Role in it.config && SemanticsActions.OnClick in it.config }
            buttons.maxBy { it.boundsInRoot.right }.config[SemanticsActions.OnClick].action!!.invoke()
            Host.settle()
        }
        menu()
        tap("设置备注")
        Host.type(0, "小雨备注")
        tap("确定")
        assertEquals("小雨备注", backend.remarks[me.id to 2])
        menu()
        tap("对TA隐身")
        assertTrue((me.id to 2) in backend.hides)
        menu()
        assertTrue(Host.has("不对TA隐身"))
    }

    @Test
    fun relatedUsersPageAndV3TabsSwitch() {
        val me = Host.login("13900500012")
        synchronized(backend) {
            for (n in 1..21) User(id = 9000 + n, nickname = "粉丝$n").also { backend.users[it.id] = it; backend.follows[it.id to me.id] = n.toLong() }
        }
        open(RelatedUsersActivity::class.java) { putExtra("type", "like_me") }
        fun scrollTo(index: Int) {
            Host.nodes().first { SemanticsActions.ScrollToIndex in it.config }.config[SemanticsActions.ScrollToIndex].action!!.invoke(index)
            Host.settle()
        }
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
        tapNext("我已知晓注销行为不可修复，且自愿放弃所有虚拟资产", -1)
        tap("下一步")
        tap("确认注销")
        assertTrue(backend.users.getValue(me.id).deleted)
        assertNull(useMemo(app, LoginInfo::class.java))
    }

    @Test
    fun relatedUsersVisitorsAndGuardiansListAndOpenTheUser() {
        Host.login("13900500003")
        io { toggleFocus(2); socialUserDetail(2, 1) }
        open(RelatedUsersActivity::class.java) { putExtra("type", "focusing") }
        tapRow("小雨")
        assertEquals(UserHomeActivity::class.java, Host.current.javaClass)
        open(UserVisitorsActivity::class.java) { putExtra("user_id", 2) }
        assertTrue(Host.has("用户0003"))
        open(V3RelatedUsersActivity::class.java) { putExtra("type", "focusing") }
        assertTrue(Host.has("小雨"))
        open(V3VisitingRecordActivity::class.java) { putExtra("type", "visited") }
        open(UserGuardiansActivity::class.java) { putExtra("user_id", 2) }
        open(UserVisionsActivity::class.java) { putExtra("user_id", 2) }
        assertTrue(Host.has("用户印象"))
    }

    @Test
    fun settingsRowsOpenTheirScreensAndLogOut() {
        Host.login("13900500004")
        open(SettingsActivity::class.java)
        for ((row, screen) in listOf("黑名单" to BlackListActivity::class.java, "常用语" to CommonWordsActivity::class.java,
            "收费设置" to WebActivity::class.java, "青少年模式" to TeenageModeActivity::class.java,
            "隐私设置" to PrivacySettingsActivity::class.java, "About Us" to AboutUsActivity::class.java)) {
            tap(row)
            assertEquals(screen, Host.current.javaClass)
            Host.current.finish(); Host.settle()
        }
        tap("退出登录")
        assertNull(useMemo(app, LoginInfo::class.java))
    }

    @Test
    fun privacySwitchIsSavedAndAFailedSaveEndsTheSpinner() {
        val me = Host.login("13900500005")
        open(PrivacySettingsActivity::class.java)
        toggle(4)
        assertEquals(1, backend.users.getValue(me.id).yinshen_moshi)
        assertEquals(1, useMemo(app, LoginInfo::class.java)!!.yinshen_moshi)
        val api = System.getProperty("nuanxin.api")
        System.setProperty("nuanxin.api", "http://127.0.0.1:1")
        toggle(2)
        System.setProperty("nuanxin.api", api)
        assertEquals(0, ReflectionHelpers.getField<MutableIntState>(Host.current, "hudVisibility").intValue)
        assertEquals(0, backend.users.getValue(me.id).yincang_weizhi_switch)
    }

    @Test
    fun vipFunctionSwitchIsSavedAndReadBack() {
        val me = Host.login("13900500006")
        backend.users.getValue(me.id).level = 1
        open(VipFunctionSettingsActivity::class.java)
        toggle(0)
        assertEquals("1", backend.users.getValue(me.id).userziduan["vip_jiedan_num_kaiguan"])
        Host.current.finish()
        open(VipFunctionSettingsActivity::class.java)
        val switches = Host.nodes().filter { SemanticsProperties.ToggleableState in it.config }.takeLast(5)
        assertEquals(ToggleableState.On, switches[0].config[SemanticsProperties.ToggleableState])
    }

    @Test
    fun blackListListsAndUnblocks() {
        val me = Host.login("13900500007")
        io { toggleBlacking(3) }
        open(BlackListActivity::class.java)
        tapRow("解除拉黑")
        assertFalse((me.id to 3) in backend.blacks)
    }

    @Test
    fun aboutUsOpensItsPagesAndChecksForUpdates() {
        Host.login("13900500008")
        open(AboutUsActivity::class.java)
        tap("检查更新")
        assertEquals("当前已经是最新版本了", ShadowToast.getTextOfLatestToast())
        tap("服务协议")
        assertEquals(WebActivity::class.java, Host.current.javaClass)
        assertEquals("服务协议", Host.current.intent.getStringExtra("title"))
    }

    @Test
    fun albumEvaluationsAndTheNoDataPageShow() {
        val me = Host.login("13900500009")
        synchronized(backend) { backend.images += stubs.server.AlbumImage(9100, me.id, "/img/f8bbd0.png") }
        open(V3MyAlbumActivity::class.java) { putExtra("type", 1) }
        tapNext("我的相册")
        assertEquals(MediaPreviewActivity::class.java, Host.current.javaClass)
        open(V3UserEvaluationActivity::class.java) { putExtra("user_id", 2) }
        assertTrue(Host.has("用户评价"))
        NoData.forward(Host.current)
        Host.settle()
        assertEquals(DelegateActivity::class.java, Host.current.javaClass)
        assertTrue(Host.has("暂无数据"))
    }
}
