/*
 * Drives the gift, red-packet, guardian, decoration, sign-in, TV-news and ranking screens under
 * Robolectric, and checks both what they show and what lands in Host.server.backend. Every test
 * runs between Host.start() and Host.end(). Host.login picks the acting user, and
 * app.memo(LoginInfo) swaps that user mid-test, so API calls made through io run as someone else.
 * Screens are worked through semantics nodes: clickables, tapContaining and tapIconOfNewestWindow
 * invoke OnClick actions directly and then settle, while Host.until polls for the expected state.
 * V3RankTabPage and SignInCardPage put single composables on activities of their own so the tests
 * can reach them.
 */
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
import android.content.ContextWrapper
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxSize
import com.selvovel.nuanxin.Host
import com.selvovel.nuanxin.shows
import com.selvovel.nuanxin.IMEngine
import com.selvovel.nuanxin.api.LoginInfo
import com.selvovel.nuanxin.memo
import com.selvovel.nuanxin.useMemo
import com.selvovel.nuanxin.web.TheWebView
import org.robolectric.shadows.ShadowLog
import org.robolectric.util.ReflectionHelpers
import com.selvovel.nuanxin.api.createConversation
import com.selvovel.nuanxin.api.sendGift
import com.selvovel.nuanxin.api.send
import com.selvovel.nuanxin.api.ChatContent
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

    /**
     * Runs [block] on a new thread and joins it before returning, so the blocking API call is made
     * off the test thread. The result is read through out!!, so the block must give a non-null
     * value. A block that throws leaves out null, and the caller then sees a NullPointerException
     * instead of the original error.
     */
    private fun <T> io(block: () -> T): T {
        var out: T? = null
        thread { out = block() }.join()
        return out!!
    }

    /**
     * Keeps nodes that have OnClick but not SetText. Text fields also carry OnClick, so leaving
     * them out means a tap by text never lands in an input.
     */
    private fun clickables() = Host.nodes().filter { SemanticsActions.OnClick in it.config && SemanticsActions.SetText !in it.config }

    /** Taps the first clickable whose texts contain [text]. */
    private fun tapContaining(text: String) {
        // Waits first, because clickables() is rebuilt from Host.nodes() on every check and the
        // target may appear only after a recomposition. If the wait ends without it, the error
        // lists Host.texts().
        Host.until { clickables().any { text in it.shows() } }
        val node = clickables().firstOrNull { text in it.shows() } ?: error("no $text in ${Host.texts()}")
        node.config[SemanticsActions.OnClick].action!!.invoke()
        Host.settle()
    }

    /** Taps the [index]th textless clickable of the newest window (an icon of a dialog). */
    private fun tapIconOfNewestWindow(index: Int) {
        // The last parentless node is taken as the newest window's root. The local all() flattens
        // that tree parent before children, depth-first, so [index] counts textless clickables in
        // that order.
        val root = Host.nodes().last { it.parent == null }
        fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { all(it) }
        all(root).filter { SemanticsActions.OnClick in it.config && it.shows().isEmpty() }[index].config[SemanticsActions.OnClick].action!!.invoke()
        Host.settle()
    }

    /** MainActivity with the IM socket of this test's login: the one App opened before the login, or an earlier test's, ends. */
    private fun main() {
        // An IM session opened by App before the login, or left over from an earlier test, is
        // ended and awaited to IDLE. This way the CONNECTED state asserted after the launch
        // belongs to this test's login.
        IMEngine.terminate()
        Host.until { IMEngine.state.intValue == IMEngine.IDLE }
        // Granting POST_NOTIFICATIONS up front keeps MainActivity from starting a permission
        // request over the screen.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        Host.launch(MainActivity::class.java)
        assertTrue(Host.until { IMEngine.state.intValue == IMEngine.CONNECTED })
    }

    @Test
    fun giftDialogSendsTheChosenGiftAndALackOfBalanceOpensRecharge() {
        val me = Host.login("13900700001")
        // The conversation with user 2 is created off the test thread and handed to ChatActivity
        // as its conversation extra.
        val conversation = io { createConversation(2).getOrThrow() }
        Host.launch(ChatActivity::class.java, Intent(app, ChatActivity::class.java).putExtra("conversation", conversation))
        Host.tap("礼物")
        Host.settle()
        tapContaining("玫瑰")
        // the count picker: 30 roses at 1 cost 30 of the new user's 100, on the server and on the dialog
        Host.tap("1")
        // the popup's list shows its first counts on this screen: it scrolls to 30 as a finger would
        Host.nodes().first { SemanticsActions.ScrollToIndex in it.config && "想你一万次" in it.shows() }.config[SemanticsActions.ScrollToIndex].action!!.invoke(6)
        // Settling after ScrollToIndex(6) lets the lazy list compose the 30 entry. Host.tap can
        // only find that entry once it is in the semantics tree.
        Host.settle()
        Host.tap("30")
        Host.tap("赠送")
        // The new user's 100 minus 30 roses at 1 each leaves 70 on the backend user record.
        assertTrue(Host.until { backend.users.getValue(me.id).score == 70F })
        // giftRecords is read under the backend's lock while the server thread may append to it.
        // The record must carry me as sender, user 2 as receiver, gift id 1 and count 30.
        assertTrue(Host.until { synchronized(backend) { backend.giftRecords.any { it.user_id == me.id && it.to_user_id == 2 && it.gift.id == 1 && it.num == 30 } } })
        Host.tap("礼物")
        Host.settle()
        // Reopening the dialog must show the balance refreshed to 70.
        assertTrue(Host.until { Host.has("70") })
        tapContaining("跑车")
        Host.tap("赠送")
        // With 70 left, sending 跑车 is expected to end in the recharge prompt 去充值.
        assertTrue(Host.until { Host.has("去充值") })
    }

    @Test
    fun theReceiverGetsTheGiftMessageAndItsAnimationIsQueued() {
        val sender = Host.login("13900700011")
        // The second login is the stored one, so main() opens the IM socket for me, the receiver.
        val me = Host.login("13900700010")
        main()
        val conversation = io { createConversation(sender.id).getOrThrow() }
        Host.launch(ChatActivity::class.java, Intent(app, ChatActivity::class.java).putExtra("conversation", conversation))
        // The stored login becomes sender only for sendGift, which sends gift 3 once from sender
        // to me. It is then set back so the chat screen stays me's.
        app.memo(LoginInfo::class.java, sender)
        io { sendGift(3, me.id, 1).getOrThrow() }
        app.memo(LoginInfo::class.java, me)
        // The receiver's chat must show the incoming gift message 送出蛋糕 with its count x1.
        assertTrue(Host.until { Host.has("送出蛋糕") && Host.has("x1") })
        // The svga log line proves the animation was queued. It must name
        // backend.gifts[2].donghua_image, which is read from the backend rather than written out
        // here.
        assertTrue(Host.until { ShadowLog.getLogsForTag("svga").any { it.msg == "ready to play ${backend.gifts[2].donghua_image}" } })
    }

    @Test
    fun giftWallAndShelfShowTheReceivedGifts() {
        val receiver = Host.login("13900700003")
        Host.login("13900700002")
        // The acting user here is the last login, not receiver: three of gift 1 go to receiver, so
        // both pages must show 玫瑰 with x3.
        io { sendGift(1, receiver.id, 3).getOrThrow() }
        Host.launch(V3GiftWallActivity::class.java, Intent(app, V3GiftWallActivity::class.java).putExtra("user_id", receiver.id))
        Host.settle()
        assertTrue(Host.until { Host.has("玫瑰") && Host.has("x3") })
        // The shelf takes no user_id, so receiver is logged in again to make it show that user's
        // own gifts.
        Host.login("13900700003")
        Host.launch(V3GiftShelfActivity::class.java)
        Host.settle()
        assertTrue(Host.until { Host.has("玫瑰") && Host.has("x3") })
    }

    @Test
    fun redPacketPushOpensBonusAndGrabbingShowsTheAmount() {
        val me = Host.login("13900700004")
        main()
        // Unlike openMain, nothing marks the seeded red packet as delivered. Connecting the IM
        // socket therefore brings its popup up on TransparentActivity.
        Host.until { Host.current is TransparentActivity }
        assertEquals(TransparentActivity::class.java, Host.current.javaClass)
        assertTrue(Host.has("新人红包"))
        // The activity is kept so that, after the popup's second tap, the test can check that it
        // is finishing.
        val host = Host.current
        // Icon 0 of the popup grabs the packet, and the backend records the grab in
        // hongbao[0].grabbed.
        tapIconOfNewestWindow(0)
        assertTrue(Host.until { me.id in backend.hongbao[0].grabbed })
        assertTrue(Host.until { Host.has("0.00水晶") })
        // On the result view, icon 0 closes the popup, and that finishes the hosting
        // TransparentActivity.
        tapIconOfNewestWindow(0)
        assertTrue(host.isFinishing)
    }

    @Test
    fun becomingAGuardianShowsInTheGuardianRanking() {
        val me = Host.login("13900700005")
        Host.launch(UserHomeActivity::class.java, Intent(app, UserHomeActivity::class.java).putExtra("user_id", 3))
        Host.settle()
        tapGuardianBadge()
        Host.tap("守护TA(100钻石)")
        // guards is read under the lock. The record must hold user 3 as the guarded user and me in
        // shouhu_user_id.
        assertTrue(Host.until { synchronized(backend) { backend.guards.any { it.user_id == 3 && it.shouhu_user_id == me.id } } })
        Host.launch(UserGuardiansActivity::class.java, Intent(app, UserGuardiansActivity::class.java).putExtra("user_id", 3))
        Host.settle()
        assertTrue(Host.until { Host.has(me.nickname!!) })
    }

    @Test
    fun v3GuardianOptionsBuyTheChosenNumberOfTerms() {
        val me = Host.login("13900700012")
        // A score of 1000 covers the 300 that three terms cost and leaves 700.
        backend.users.getValue(me.id).score = 1000F
        val page = Host.launch(UserHomeActivity::class.java, Intent(app, UserHomeActivity::class.java).putExtra("user_id", 4))
        // the V3 identity's package name, as a build with that application id gives it
        ReflectionHelpers.setField(page, "mBase", object : ContextWrapper(page.baseContext) { override fun getPackageName() = "app.chat.v3" })
        tapGuardianBadge()
        // Choosing 守护3个月 changes the buy button to 守护TA(300水晶), which the next tap must match
        // exactly.
        Host.tap("守护3个月")
        Host.tap("守护TA(300水晶)")
        Host.until { synchronized(backend) { backend.guards.any { it.user_id == 4 && it.shouhu_user_id == me.id } } }
        // single fails if no matching record exists, or more than one, and num must be the 3 terms
        // chosen.
        assertEquals(3, backend.guards.single { it.user_id == 4 && it.shouhu_user_id == me.id }.num)
        // 1000 - 300 = 700 on the backend user.
        assertTrue(Host.until { backend.users.getValue(me.id).score == 700F })
    }

    /**
     * Finds the guardian badge by shape alone: a textless clickable that measures 75×72 dp once
     * its pixel size is divided by the density and rounded. At density 2, for example, 150×144 px
     * rounds to 75×72. It waits for the badge before tapping it and settles afterwards.
     */
    private fun tapGuardianBadge() {
        val density = app.resources.displayMetrics.density
        Host.until { clickables().any { it.shows().isEmpty() && Math.round(it.size.width / density) == 75 && Math.round(it.size.height / density) == 72 } }
        val badge = clickables().first { it.shows().isEmpty() && Math.round(it.size.width / density) == 75 && Math.round(it.size.height / density) == 72 }
        badge.config[SemanticsActions.OnClick].action!!.invoke()
        Host.settle()
    }

    @Test
    fun decorationSentToAPickedContactIsWornOnTheirChatAvatar() {
        val friend = Host.login("13900700014")
        val me = Host.login("13900700013")
        // A conversation and a 你好 message from me to friend are set up before the mall opens.
        val conversation = io { createConversation(friend.id).getOrThrow() }
        io { send(ChatContent(1, friend.id, text = "你好")).getOrThrow() }
        val mall = Host.launch(V3DecorationMallActivity::class.java)
        Host.tap("头像框")
        tapContaining("粉色头像框")
        Host.tap("赠送")
        // 赠送 on a mall item must lead straight to V3PickContactActivity, where friend is picked by
        // nickname.
        assertTrue(Host.current is V3PickContactActivity)
        tapContaining(friend.nickname!!)
        Host.tap("确定")
        // Frame 2 must land in friend's bag, not in me's.
        assertTrue(Host.until { backend.bag.any { it.user_id == friend.id && it.zhuangban_id == 2 } })
        // The mall is finished before the stored login switches to friend, who wears the frame
        // from their own bag.
        mall.finish()
        app.memo(LoginInfo::class.java, friend)
        Host.launch(V3MyBagActivity::class.java)
        Host.tap("头像框")
        Host.tap("使用")
        // bag is read under the lock, and is_use 1 marks the frame as worn.
        Host.until { synchronized(backend) { backend.bag.any { it.user_id == friend.id && it.zhuangban_id == 2 && it.is_use == 1 } } }
        app.memo(LoginInfo::class.java, me)
        Host.launch(ChatActivity::class.java, Intent(app, ChatActivity::class.java).putExtra("conversation", conversation))
        // the frame stands over the other side's avatar in the chat's title
        val density = app.resources.displayMetrics.density
        // A node 40 dp wide, rounded as in tapGuardianBadge, is taken as the frame over friend's
        // avatar.
        assertTrue(Host.until { Host.nodes().any { Math.round(it.size.width / density) == 40 } })
    }

    @Test
    fun v3RankTabLoadsTheRankPageWithTheLoginAndOpensAUser() {
        val me = Host.login("13900700015")
        // V3RankTabPage needs a stored login, which Host.login has just set.
        val page = Host.launch(V3RankTabPage::class.java)
        // Walks the view tree level by level. Each element of the sequence is one depth's views
        // and the next is their children, and ifEmpty(null) ends the walk at the first depth with
        // no children. Once flattened, the first TheWebView found is the rank page.
        val web = generateSequence(listOf<View>(page.window.decorView)) { vs -> vs.flatMap { v -> (v as? ViewGroup)?.let { g -> (0 until g.childCount).map { g.getChildAt(it) } } ?: listOf() }.ifEmpty { null } }
            .flatten().filterIsInstance<TheWebView>().first()
        // The loaded URL must carry the login's token and this app's package name as baoming.
        assertEquals("https://h5host.example/h5/#/pages/bang/bang?token=${me.token}&baoming=${app.packageName}", shadowOf(web).lastLoadedUrl)
        // the page opens a ranked user, as window.WebViewJavascriptBridge calls the handler
        val bridge = shadowOf(web).getJavascriptInterface("_nativeBridge")
        // send is called by reflection, with isAccessible set, using handler toUserHome, data 3
        // and callback id cb. A UserHomeActivity must follow.
        bridge.javaClass.getDeclaredMethod("send", String::class.java, String::class.java, String::class.java)
            .apply { isAccessible = true }.invoke(bridge, "toUserHome", "3", "cb")
        assertTrue(Host.until { Host.current is UserHomeActivity })
    }


    @Test
    fun decorationBoughtInTheMallIsWornFromTheBag() {
        val me = Host.login("13900700006")
        val mall = Host.launch(V3DecorationMallActivity::class.java)
        Host.settle()
        tapContaining("默认气泡")
        Host.tap("立即购买")
        // The wait runs under the lock. single on the next line then fails on zero copies or on
        // duplicates.
        Host.until { synchronized(backend) { backend.bag.any { it.user_id == me.id && it.zhuangban_id == 1 } } }
        // The backend's own record is kept, so its is_use can be polled later without a new
        // lookup.
        val item = backend.bag.single { it.user_id == me.id && it.zhuangban_id == 1 }
        mall.finish()
        Host.launch(V3MyBagActivity::class.java)
        Host.settle()
        // an item one owns is not offered for buying again
        tapContaining("默认气泡")
        // Once the item is owned, its detail shows 使用 instead of 立即购买.
        assertTrue(!Host.has("立即购买"))
        Host.tap("使用")
        // is_use on the kept record turns 1 when the backend marks the item as worn.
        assertTrue(Host.until { item.is_use == 1 })
    }

    @Test
    fun signingInShowsTheRewardAndTodayAsSigned() {
        Host.login("13900700007")
        Host.launch(SignInCardPage::class.java)
        Host.settle()
        // Before any sign-in, the card lists days up to 第7天.
        assertTrue(Host.until { Host.has("第7天") })
        Host.tap("签到")
        assertTrue(Host.until { Host.has("今日签到奖励") })
        Host.tap("开心收下")
        // After the reward is accepted, the count must read 已签到1天.
        assertTrue(Host.until { Host.has("已签到1天") })
    }

    @Test
    fun bigGiftShowsTheTvNewsBannerNoticeAndList() {
        val me = Host.login("13900700008")
        // A score of 1000 lets the big gift go through.
        backend.users.getValue(me.id).score = 1000F
        main()
        Host.tap("聊天")
        // me sends one of gift 4 to user 2.
        io { sendGift(4, 2, 1).getOrThrow() }
        Host.settle()
        // The text must appear at least twice, once for the banner and once for the notice named
        // in the test.
        assertTrue(Host.until { Host.texts().count { "送给小雨跑车x1" in it } >= 2 })
        Host.launch(TVNewsActivity::class.java)
        // TVNewsActivity must list the same event.
        assertTrue(Host.until { Host.texts().any { "送给小雨跑车x1" in it } })
    }

    @Test
    fun intimacyRankListsTheGivers() {
        val me = Host.login("13900700009")
        // me gives gift 2 once to user 3, whose intimacy rank must then list me by nickname.
        io { sendGift(2, 3, 1).getOrThrow() }
        Host.launch(IntimacyRankActivity::class.java, Intent(app, IntimacyRankActivity::class.java).putExtra("extra_user_id", 3))
        Host.settle()
        assertTrue(Host.until { Host.has(me.nickname!!) })
    }
}

/** The V3 identity's rank tab on a page of its own: MainActivity shows it only under that identity. */
class V3RankTabPage : BaseActivity() {
    /**
     * useMemo's result is forced with !!, so launching this page without a stored login throws.
     */
    @Composable
    override fun PageContent(paddingValues: PaddingValues) = V3MainTabRank(Modifier.fillMaxSize(), useMemo(this, LoginInfo::class.java)!!)
}

/** The profile tab's sign-in card on a page of its own: the tab shows it only under another app identity. */
class SignInCardPage : BaseActivity() {
    /**
     * paddingValues is not applied, and the card gets a bare Modifier.
     */
    @Composable
    override fun PageContent(paddingValues: PaddingValues) = SignInCard(Modifier)
}
