package com.selvovel.nuanxin.components

import android.Manifest
import android.content.Intent
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.selvovel.nuanxin.Host
import com.selvovel.nuanxin.api.createConversation
import com.selvovel.nuanxin.api.sendGift
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import kotlin.concurrent.thread

// Gifts, red packets, guardians, decorations, sign-in, TV news and rankings against stubs/server.
@RunWith(RobolectricTestRunner::class)
class GiftsTest {
    @Before fun start() {
        Host.start()
    }

    @After fun end() = Host.end()
    private val app get() = RuntimeEnvironment.getApplication()
    private val backend get() = Host.server.backend

    private fun <T> io(block: () -> T): T {
        var out: T? = null
        thread { out = block() }.join()
        return out!!
    }

    private fun SemanticsNode.shows(): String = (config.getOrNull(SemanticsProperties.Text)?.joinToString { it.text } ?: "") +
        children.joinToString("") { it.shows() }

    private fun clickables() = Host.nodes().filter { SemanticsActions.OnClick in it.config && SemanticsActions.SetText !in it.config }

    /** Taps the first clickable whose texts contain [text]. */
    private fun tapContaining(text: String) {
        val node = clickables().firstOrNull { text in it.shows() } ?: error("no $text in ${Host.texts()}")
        node.config[SemanticsActions.OnClick].action!!.invoke()
        Host.settle()
    }

    /** Taps the [index]th textless clickable of the newest window (an icon of a dialog). */
    private fun tapIconOfNewestWindow(index: Int) {
        val root = Host.nodes().last { it.parent == null }
        fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { all(it) }
        all(root).filter { SemanticsActions.OnClick in it.config && it.shows().isEmpty() }[index].config[SemanticsActions.OnClick].action!!.invoke()
        Host.settle()
    }

    @Test
    fun giftDialogSendsTheChosenGiftAndALackOfBalanceOpensRecharge() {
        val me = Host.login("13900700001")
        val conversation = io { createConversation(2).getOrThrow() }
        Host.launch(ChatActivity::class.java, Intent(app, ChatActivity::class.java).putExtra("conversation", conversation))
        Host.tap("礼物")
        Host.settle()
        tapContaining("爱心")
        Host.tap("赠送")
        // a heart costs 10 of the new user's 100, on the server and on the dialog
        assertEquals(90F, backend.users.getValue(me.id).score)
        assertTrue(backend.giftRecords.any { it.user_id == me.id && it.to_user_id == 2 && it.gift.id == 2 })
        Host.tap("礼物")
        Host.settle()
        assertTrue(Host.has("90"))
        tapContaining("跑车")
        Host.tap("赠送")
        assertTrue(Host.has("去充值"))
    }

    @Test
    fun giftWallAndShelfShowTheReceivedGifts() {
        val receiver = Host.login("13900700003")
        Host.login("13900700002")
        io { sendGift(1, receiver.id, 3).getOrThrow() }
        Host.launch(V3GiftWallActivity::class.java, Intent(app, V3GiftWallActivity::class.java).putExtra("user_id", receiver.id))
        Host.settle()
        assertTrue(Host.has("玫瑰") && Host.has("x3"))
        Host.login("13900700003")
        Host.launch(V3GiftShelfActivity::class.java)
        Host.settle()
        assertTrue(Host.has("玫瑰") && Host.has("x3"))
    }

    @Test
    fun redPacketPushOpensBonusAndGrabbingShowsTheAmount() {
        val me = Host.login("13900700004")
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        Host.launch(MainActivity::class.java)
        assertEquals(TransparentActivity::class.java, Host.current.javaClass)
        assertTrue(Host.has("新人红包"))
        val host = Host.current
        tapIconOfNewestWindow(0)
        assertTrue(me.id in backend.hongbao[0].grabbed)
        assertTrue(Host.has("0.00水晶"))
        tapIconOfNewestWindow(0)
        assertTrue(host.isFinishing)
    }

    @Test
    fun becomingAGuardianShowsInTheGuardianRanking() {
        val me = Host.login("13900700005")
        Host.launch(UserHomeActivity::class.java, Intent(app, UserHomeActivity::class.java).putExtra("user_id", 3))
        Host.settle()
        val density = app.resources.displayMetrics.density
        val badge = clickables().first { it.shows().isEmpty() && Math.round(it.size.width / density) == 75 && Math.round(it.size.height / density) == 72 }
        badge.config[SemanticsActions.OnClick].action!!.invoke()
        Host.settle()
        Host.tap("守护TA(100钻石)")
        assertTrue(backend.guards.any { it.user_id == 3 && it.shouhu_user_id == me.id })
        Host.launch(UserGuardiansActivity::class.java, Intent(app, UserGuardiansActivity::class.java).putExtra("user_id", 3))
        Host.settle()
        assertTrue(Host.has(me.nickname!!))
    }

    @Test
    fun decorationBoughtInTheMallIsWornFromTheBag() {
        val me = Host.login("13900700006")
        Host.launch(V3DecorationMallActivity::class.java)
        Host.settle()
        tapContaining("默认气泡")
        Host.tap("立即购买")
        val item = backend.bag.single { it.user_id == me.id && it.zhuangban_id == 1 }
        Host.launch(V3MyBagActivity::class.java)
        Host.settle()
        Host.tap("使用")
        assertEquals(1, item.is_use)
    }

    @Test
    fun signingInShowsTheRewardAndTodayAsSigned() {
        Host.login("13900700007")
        Host.launch(SignInCardPage::class.java)
        Host.settle()
        assertTrue(Host.has("第7天"))
        Host.tap("签到")
        assertTrue(Host.has("今日签到奖励"))
        Host.tap("开心收下")
        assertTrue(Host.has("已签到1天"))
    }

    @Test
    fun bigGiftShowsTheTvNewsBannerNoticeAndList() {
        val me = Host.login("13900700008")
        backend.users.getValue(me.id).score = 1000F
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        Host.launch(MainActivity::class.java)
        Host.tap("聊天")
        io { sendGift(4, 2, 1).getOrThrow() }
        Host.settle()
        assertTrue(Host.texts().count { "送给小雨跑车x1" in it } >= 2)
        Host.launch(TVNewsActivity::class.java)
        assertTrue(Host.texts().any { "送给小雨跑车x1" in it })
    }

    @Test
    fun intimacyRankListsTheGivers() {
        val me = Host.login("13900700009")
        io { sendGift(2, 3, 1).getOrThrow() }
        Host.launch(IntimacyRankActivity::class.java, Intent(app, IntimacyRankActivity::class.java).putExtra("extra_user_id", 3))
        Host.settle()
        assertTrue(Host.has(me.nickname!!))
    }
}

/** The profile tab's sign-in card on a page of its own: the tab shows it only under another app identity. */
class SignInCardPage : BaseActivity() {
    @Composable
    override fun PageContent(paddingValues: PaddingValues) = SignInCard(Modifier)
}
