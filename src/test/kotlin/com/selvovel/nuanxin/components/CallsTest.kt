/*
 * Drives voice and video calls end to end between two users of the stub server. The app's user
 * works through the real activities, while the test plays the other side with direct HTTP posts
 * and its own TRTCCloud in the same room. users seeds both logins and their balance and price;
 * talking brings an outgoing call to the talking screen, and incoming brings one to the ringing
 * screen. Tests then check what Host shows, what the backend recorded and the counters the other
 * side's listener bumps. Coroutine delays run on the main looper, so a test moves call timers on
 * by idling it.
 */
package com.selvovel.nuanxin.components

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.selvovel.nuanxin.Host
import com.selvovel.nuanxin.IMEngine
import com.selvovel.nuanxin.api.LoginInfo
import com.selvovel.nuanxin.api.createConversation
import com.selvovel.nuanxin.api.httpCall
import com.selvovel.nuanxin.api.socialUserDetail
import com.selvovel.nuanxin.useMemo
import com.selvovel.nuanxin.web.WebActivity
import com.selvovel.nuanxin.trtc.AVCallFloatWindow
import com.selvovel.nuanxin.trtc.AVCallTiming
import com.selvovel.nuanxin.trtc.TRTCCloudListenerImpl
import com.tencent.trtc.TRTCCloud
import com.tencent.trtc.TRTCCloudDef
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.BeforeClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowSettings
import org.robolectric.util.ReflectionHelpers
import stubs.server.now
import java.time.Duration

// Calls between two users of stubs/server: the app's user on one side; the other side's HTTP calls and own TRTC user
// on the other.
@RunWith(RobolectricTestRunner::class)
class CallsTest {
    /**
     * Read on each use so it follows the application Robolectric sets up for the current test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val backend get() = Host.server.backend
    private val client = OkHttpClient()

    companion object {
        /**
         * The app's delays (the 60 s ring, the billing minute) wait on the main looper's clock, which a test moves on,
         * instead of kotlinx.coroutines' own timer thread: set before the first delay of this JVM.
         */
        @BeforeClass @JvmStatic fun mainDelay() {
            System.setProperty("kotlinx.coroutines.main.delay", "true")
        }
    }

    @Before fun start() {
        Host.start()
        // Every permission CalleeActivity lists is granted before any call screen opens.
        shadowOf(app).grantPermissions(*CalleeActivity.PERMISSIONS)
    }

    /** The other users' TRTC sides, which leave their rooms after the test. */
    private val sides = mutableListOf<TRTCCloud>()

    @After fun end() {
        // AVCallTiming and AVCallFloatWindow are used without an instance, so they are stopped and
        // hidden here to keep one test's call out of the next. The other sides then leave their
        // rooms before Host.end.
        AVCallTiming.stop()
        AVCallFloatWindow.hide(app)
        sides.forEach { it.exitRoom() }
        Host.end()
    }

    /** Logs [other] in for the server only and [me] in the app, with [score] diamonds. */
    private fun users(me: String, other: String, score: Float = 1000f): Pair<LoginInfo, LoginInfo> {
        // The other user logs in first so that the app's user is the later login.
        val them = Host.login(other)
        val mine = Host.login(me)
        // Worked example: 1000 diamonds at the callee's price of 20 a minute; the in-call test
        // expects 49 minutes left after the first minute is billed.
        backend.users.getValue(mine.id).score = score
        backend.users.getValue(them.id).shipin_price = 20f
        return mine to them
    }

    /** The other user's request to stubs/server. */
    private fun post(path: String, token: String, vararg form: Pair<String, String>): JsonObject {
        val body = FormBody.Builder().apply { form.forEach { add(it.first, it.second) } }.build()
        // The stub server's base URL is read from the nuanxin.api system property; the other
        // user's token goes in the token header.
        val request = Request.Builder().url(System.getProperty("nuanxin.api") + path).header("token", token).post(body).build()
        // The response is parsed as a JSON object, and use closes it once the body is read.
        return client.newCall(request).execute().use { JsonParser.parseString(it.body!!.string()).asJsonObject }
    }

    /**
     * The other user's TRTC side in the call's room; [hangups] counts the app's hang-up command and its leaving (the
     * app leaves the room last: a test waits for 2), and its second cell the app's answer.
     */
    private fun otherSide(call: Int, user: LoginInfo, hangups: IntArray = IntArray(2)) = TRTCCloud().apply {
        sides += this
        setListener(TRTCCloudListenerImpl(onTargetHangup = { hangups[0]++ }, onTargetAnswered = { hangups[1]++ }))
        // The room id is the call id and the user id is the other user's id as a string, which
        // places this side in the room of that call.
        enterRoom(TRTCCloudDef.TRTCParams().also { it.roomId = call; it.userId = "${user.id}" }, TRTCCloudDef.TRTC_APP_SCENE_VIDEOCALL)
    }

    /** Clicks the first clickable that shows [text] or an image described so, and runs the app until [done]. */
    private fun press(text: String, done: () -> Boolean) {
        // A node matches when its text equals [text], its content description contains it, or any
        // child matches, so a clickable that wraps a labelled icon or text is found.
        fun SemanticsNode.shows(): Boolean = config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true ||
            config.getOrNull(SemanticsProperties.ContentDescription)?.contains(text) == true || children.any { it.shows() }
        // The first match in Host.nodes order is clicked by invoking its OnClick action directly
        // rather than by a touch.
        Host.nodes().first { SemanticsActions.OnClick in it.config && it.shows() }.config[SemanticsActions.OnClick].action!!.invoke()
        Host.until(done = done)
    }

    /**
     * Null whenever the current activity is not a CallActivity.
     */
    private val state get() = (Host.current as? CallActivity)?.callState?.intValue

    /**
     * A video call from the app's user (as the call procedure places it) that [callee] answers, on the talking screen
     * (or ended, when [ringing], run while it rings, makes it end).
     */
    private fun talking(callee: LoginInfo, hangups: IntArray = IntArray(2), ringing: () -> Unit = {}): Int {
        // The call is placed through the api and CallerActivity is opened with its id and the
        // callee's profile, as the app's own call procedure does.
        val id = httpCall(2, callee.id).getOrThrow().tonghua_id
        CallerActivity.call(app, 2, id, socialUserDetail(callee.id).getOrThrow()!!)
        // Settling first means the ringing screen is up when the ringing hook runs.
        Host.settle()
        ringing()
        // The callee accepts over HTTP before its TRTC side enters the room.
        post("/api/tonghua/jietingonghua", callee.token, "tonghua_id" to "$id")
        // The callee's side sends the custom command shown, with a one-byte payload, reliably and
        // in order.
        otherSide(id, callee, hangups).sendCustomCmdMsg(28256, ByteArray(1), true, true)
        // Either the talking screen is up (state 2 with the hang-up button shown) or the app has
        // hung up and left (hangups[0] == 2). The second case covers a ringing hook that makes the
        // call end.
        Host.until { state == 2 && Host.has("挂断") || hangups[0] == 2 }
        return id
    }

    @Test
    fun callFromAUsersPageRingsUntilCancelled() {
        val (me, callee) = users("13900400011", "13900400012")
        Host.launch(UserHomeActivity::class.java, Intent(app, UserHomeActivity::class.java).putExtra("user_id", callee.id))
        Host.tap("语音")
        assertTrue(Host.until { Host.current is CallerActivity && Host.has("正在呼叫...") })
        // Exactly one call placed by the app's user is expected; type 1 here, against type 2 for
        // the video test.
        val call = backend.calls.values.single { it.user_id == me.id }
        assertEquals(1, call.type)
        // the callee's screen enters the room as it rings
        val hangups = IntArray(2)
        otherSide(call.id, callee, hangups)
        Host.tap(null)
        // 2 means the other side saw both the hang-up command and the app leaving the room.
        assertTrue(Host.until { hangups[0] == 2 })
        assertTrue(Host.until { call.state == 2 })
        // The backend's lists are read under its lock, as in every check of msgs here.
        assertTrue(Host.until { synchronized(backend) { backend.msgs.any { it.user_id == me.id && it.to_user_id == callee.id && it.content["text"] == "已取消" } } })
        assertTrue(Host.until { Host.current is UserHomeActivity })
    }

    @Test
    fun videoCallFromAChatShowsTheCostAndTimesOutAfterAMinute() {
        val (me, callee) = users("13900400013", "13900400014")
        val conversation = createConversation(callee.id).getOrThrow()
        Host.launch(ChatActivity::class.java, Intent(app, ChatActivity::class.java).putExtra("conversation", conversation))
        Host.tap("视频通话")
        assertTrue(Host.until { Host.current is CallerActivity && Host.has("正在呼叫...") && Host.has("20钻石/分钟") })
        val call = backend.calls.values.single { it.user_id == me.id }
        assertEquals(2, call.type)
        val hangups = IntArray(2)
        otherSide(call.id, callee, hangups)
        // The clock moves 61 s, just past the 60 s ring. That only fires the timeout because
        // delays run on the main looper (see mainDelay).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        assertTrue(Host.until { hangups[0] == 2 })
        assertTrue(Host.until { call.state == 2 })
        assertTrue(Host.until { Host.current is ChatActivity })
    }

    /** [caller] calls the app's user [me] (type 2); the push opens the callee's ringing screen. */
    private fun incoming(me: LoginInfo, caller: LoginInfo, hangups: IntArray): Int {
        // the IM connected at App's start, before this login was stored: it reconnects as the login screens make it
        IMEngine.terminate()
        // The IM must be idle before launch so the new connection starts with the login now
        // stored.
        Host.until { IMEngine.state.intValue == IMEngine.IDLE }
        IMEngine.launch(app)
        assertTrue(Host.until { IMEngine.state.intValue == IMEngine.CONNECTED })
        // The caller places the call by posting it directly; the call id is read from
        // data.tonghua_id in the reply.
        val id = post("/api/tonghua/faqitonghua", caller.token, "type" to "2", "to_user_id" to "${me.id}")["data"].asJsonObject["tonghua_id"].asInt
        otherSide(id, caller, hangups)
        // All activity controllers are searched, not only Host.current, for the ringing
        // CalleeActivity.
        assertTrue(Host.until { Host.controllers.any { it.get() is CalleeActivity } && Host.has("邀请您视频通话...") })
        assertTrue(Host.until { Host.has(backend.users.getValue(caller.id).nickname) })
        return id
    }

    @Test
    fun incomingCallAnsweredTalksOnBothSides() {
        val (me, caller) = users("13900400021", "13900400022")
        val hangups = IntArray(2)
        val id = incoming(me, caller, hangups)
        // The press waits until the app is talking and the caller's side has seen the answer.
        press("接听") { state == 2 && hangups[1] == 1 }
        assertTrue(Host.until { backend.calls.getValue(id).state == 1 })
        assertTrue(Host.until { Host.has("挂断") })
        press("挂断") { hangups[0] == 2 }
        assertTrue(Host.until { backend.calls.getValue(id).state == 2 })
    }

    @Test
    fun incomingCallRejected() {
        val (me, caller) = users("13900400023", "13900400024")
        val hangups = IntArray(2)
        val id = incoming(me, caller, hangups)
        press("拒绝") { hangups[0] == 2 }
        // A rejected call was never answered, so the answer counter stays at 0.
        assertEquals(0, hangups[1])
        assertTrue(Host.until { backend.calls.getValue(id).state == 2 })
        assertTrue(Host.until { synchronized(backend) { backend.msgs.any { it.user_id == caller.id && it.to_user_id == me.id && it.content["text"] == "未接听" } } })
    }

    @Test
    fun inCallTheMinuteIsBilledAndMuteSpeakerCameraAndMiniChatWork() {
        val (_, callee) = users("13900400031", "13900400032")
        val hangups = IntArray(2)
        val id = talking(callee, hangups)
        val caller = Host.current as CallerActivity
        // 980 diamonds left at 20 a minute
        assertTrue(Host.until { backend.calls.getValue(id).score == 20 && Host.has("聊天") && Host.has("剩余通话时间 0小时49分钟") })
        assertTrue(Host.texts().toString(), !Host.has("您的钻石不足，请先充值！") && Host.has("20钻石/分钟"))
        // each minute later on the server's clock and the app's, the next minute is billed
        for (minutes in 2..3) {
            // The server's call start moves 60 s back and the app's clock 60 s forward, so both
            // reach the next minute. For minutes = 2 the score is 40, leaving 960 diamonds, which
            // is 48 = 50 - 2 minutes.
            backend.calls.getValue(id).start -= 60
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60))
            assertTrue(Host.until { backend.calls.getValue(id).score == 20 * minutes && Host.has("剩余通话时间 0小时${50 - minutes}分钟") })
        }
        // Each press waits on the CallerActivity state its button changes.
        press("静音") { caller.mute.value }
        press("扬声器已开") { caller.ringtone.value && Host.has("扬声器已关") }
        press("切换镜头") { !caller.frontCamera.value }
        press("聊天") { Host.has("发送") }
        Host.type(0, "听得到吗")
        Host.tap("发送")
        assertTrue(Host.until { backend.msgs.any { it.to_user_id == callee.id && it.content["text"] == "听得到吗" } })
        press("挂断") { hangups[0] == 2 }
    }

    @Test
    fun inCallAGiftIsSentItsAnimationQueuedAndTheSheetRecharges() {
        val (me, callee) = users("13900400033", "13900400034")
        talking(callee)
        // The balance is taken from the stored login; the gift sheet is expected to show it.
        val balance = useMemo(app, LoginInfo::class.java)!!.score!!.toInt()
        press("送礼") { Host.has("蛋糕") && Host.has("$balance") }
        press("蛋糕") { true }
        Host.tap("赠送")
        val cake = backend.gifts.first { it.name == "蛋糕" }
        assertTrue(Host.until { backend.giftRecords.any { it.user_id == me.id && it.to_user_id == callee.id && it.gift == cake } })
        // The gift animation is checked through the log line written under the svga tag.
        assertTrue(Host.until { ShadowLog.getLogsForTag("svga").any { it.msg == "ready to play ${cake.donghua_image}" } })
        // Reopening the sheet must show the balance less the cake's price.
        press("送礼") { Host.has("${balance - cake.money.toInt()}") }
        Host.tap("充值")
        assertTrue(Host.until { Host.current is WebActivity })
    }

    @Test
    fun lackOfBalanceAtBillingShowsTheDialogAndEndsTheCall() {
        val (me, callee) = users("13900400051", "13900400052")
        val hangups = IntArray(2)
        // the balance is spent elsewhere while the call rings
        val id = talking(callee, hangups) { backend.users.getValue(me.id).score = 0f }
        assertTrue(Host.until { hangups[0] == 2 && Host.has("您的钻石不足，请先充值！") })
        assertTrue(Host.until { backend.calls.getValue(id).state == 2 })
        assertEquals(0, backend.calls.getValue(id).score)
        Host.tap("去充值")
        assertTrue(Host.until { Host.current is WebActivity })
    }

    @Test
    fun hangUpAfterAPaidCallRatesTheCalleeWithTags() {
        val (me, callee) = users("13900400071", "13900400072")
        val hangups = IntArray(2)
        val id = talking(callee, hangups)
        // This waits until a minute was billed and the server's clock has passed the call's start,
        // so the hang-up follows a paid call.
        Host.until { backend.calls.getValue(id).score > 0 && now() > backend.calls.getValue(id).start }
        press("挂断") { hangups[0] == 2 && Host.current is ReviewActivity && Host.has("颜值很高") }
        Host.tap("颜值很高")
        Host.tap("提交评价")
        assertTrue(Host.until { backend.reviews.isNotEmpty() })
        val review = backend.reviews.single()
        // With only a tag tapped, the review must carry both user ids and the rating 5.
        assertEquals(listOf(me.id, callee.id, 5), listOf(review.user_id, review.to_user_id, review.pingfen))
        assertEquals(listOf("颜值很高"), review.tags)
    }

    @Test
    fun smallWindowTapResumesTheCall() {
        val (_, callee) = users("13900400041", "13900400042")
        val hangups = IntArray(2)
        val id = talking(callee, hangups)
        // Overlay drawing is allowed so showSmallWindow can add the floating window.
        ShadowSettings.setCanDrawOverlays(true)
        val caller = Host.current as CallerActivity
        caller.showSmallWindow(true)
        Host.until { caller.isFinishing }
        assertTrue(caller.isFinishing)
        // The window manager's private mViews list is read by reflection. The floating window may
        // be a root view itself or the first child of one.
        val window = ReflectionHelpers.getField<List<View>>(WindowManagerGlobal.getInstance(), "mViews")
            .firstNotNullOf { (it as? ViewGroup)?.getChildAt(0) as? AVCallFloatWindow ?: it as? AVCallFloatWindow }
        window.performClick()
        // Tapping the window must bring up a new CallerActivity in the talking state. The server's
        // call keeps state 1, the state the answered-call test sees before hang-up.
        Host.until { Host.current !== caller && state == 2 }
        assertEquals(CallerActivity::class.java, Host.current.javaClass)
        assertEquals(2, state)
        assertEquals(1, backend.calls.getValue(id).state)
        press("挂断") { hangups[0] == 2 }
    }

    @Test
    fun trtcBeautySettingsAreSavedAndApplyToTheNextCallWhoseSheetEditsThem() {
        val (_, callee) = users("13900400061", "13900400062")
        // This finds the first node with a SetProgress action, and yields null while no slider
        // shows.
        val slider = { Host.nodes().firstOrNull { SemanticsActions.SetProgress in it.config }?.config?.get(SemanticsActions.SetProgress)?.action }
        Host.launch(BeautySettingsActivity::class.java)
        // Worked example: progress 0.7 is saved as whitenessLevel 7, and later 0.3 becomes level
        // 3.
        slider()!!.invoke(0.7f)
        Host.settle()
        Host.tap("确定")
        assertEquals(7, useMemo(app, TRTCBeautySettings::class.java)!!.whitenessLevel)
        // the editor's preview set the shared TRTC's level: the call sets it again from what was saved
        val beauty = TRTCCloud.sharedInstance(app).beautyManager.apply { setWhitenessLevel(0f) }
        // The beauty manager's private whitenessLevel field is read by reflection.
        fun level() = ReflectionHelpers.getField<Float>(beauty, "whitenessLevel")
        talking(callee)
        assertEquals(7f, level())
        // the sheet's 美颜 button stands in the mini chat's place, which this build has
        (Host.current as CallActivity).beautySettingsDialogVisibility.value = true
        Host.until { slider() != null }
        slider()!!.invoke(0.3f)
        // Moving the slider changes the live level at once, before 确定 saves it.
        assertTrue(Host.until { level() == 3f })
        // its 确定 saves and closes the sheet
        Host.tap("确定")
        assertTrue(Host.until { slider() == null })
        assertEquals(3, useMemo(app, TRTCBeautySettings::class.java)!!.whitenessLevel)
    }
}
