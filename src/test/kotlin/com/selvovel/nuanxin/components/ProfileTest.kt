package com.selvovel.nuanxin.components

import android.content.Intent
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import com.selvovel.nuanxin.DelegateActivity
import com.selvovel.nuanxin.Host
import com.selvovel.nuanxin.NoData
import com.selvovel.nuanxin.api.LoginInfo
import com.selvovel.nuanxin.api.socialUserDetail
import com.selvovel.nuanxin.api.toggleBlacking
import com.selvovel.nuanxin.api.toggleFocus
import com.selvovel.nuanxin.useMemo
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
import org.robolectric.util.ReflectionHelpers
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

    private fun io(block: () -> Unit) = thread { block() }.join()

    @Test
    fun userHomeShowsTheUserAndFollowsReportsAndOpensTheIntimacyRank() {
        val me = Host.login("13900500001")
        open(UserHomeActivity::class.java) { putExtra("user_id", 2) }
        assertTrue(Host.has("小雨"))
        tap("关注Ta")
        assertTrue((me.id to 2) in backend.follows)
        assertTrue(Host.has("已关注"))
        open(ReportActivity::class.java) { putExtra("extra_user_id", 2) }
        Host.type(0, "发广告")
        tap("提交反馈")
        assertTrue(backend.reports.any { it.content == "发广告" })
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
        tap("黑名单")
        assertEquals(BlackListActivity::class.java, Host.current.javaClass)
        Host.current.finish(); Host.settle()
        tap("隐私设置")
        assertEquals(PrivacySettingsActivity::class.java, Host.current.javaClass)
        Host.current.finish(); Host.settle()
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
        tap("服务协议")
    }

    @Test
    fun albumEvaluationsAndTheNoDataPageShow() {
        Host.login("13900500009")
        open(V3MyAlbumActivity::class.java) { putExtra("type", 1) }
        open(V3UserEvaluationActivity::class.java) { putExtra("user_id", 2) }
        assertTrue(Host.has("用户评价"))
        NoData.forward(Host.current)
        Host.settle()
        assertEquals(DelegateActivity::class.java, Host.current.javaClass)
        assertTrue(Host.has("暂无数据"))
    }
}
