package com.selvovel.nuanxin.components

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
import com.selvovel.nuanxin.api.LoginInfo
import com.selvovel.nuanxin.api.httpCall
import com.selvovel.nuanxin.api.socialUserDetail
import com.selvovel.nuanxin.useMemo
import com.selvovel.nuanxin.trtc.AVCallFloatWindow
import com.selvovel.nuanxin.trtc.AVCallTiming
import com.selvovel.nuanxin.trtc.TRTCCloudListenerImpl
import com.tencent.trtc.TRTCCloud
import com.tencent.trtc.TRTCCloudDef
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings
import org.robolectric.util.ReflectionHelpers

// Calls between two users of stubs/server: the app's user on one side; the other side's HTTP calls and own TRTC user
// on the other.
@RunWith(RobolectricTestRunner::class)
class CallsTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val backend get() = Host.server.backend
    private val client = OkHttpClient()

    @Before fun start() {
        Host.start()
        shadowOf(app).grantPermissions(*CalleeActivity.PERMISSIONS)
    }

    @After fun end() {
        AVCallTiming.stop()
        AVCallFloatWindow.hide(app)
        Host.end()
    }

    /** Logs [other] in for the server only and [me] in the app, with [score] diamonds. */
    private fun users(me: String, other: String, score: Float = 1000f): Pair<LoginInfo, LoginInfo> {
        val them = Host.login(other)
        val mine = Host.login(me)
        backend.users.getValue(mine.id).score = score
        backend.users.getValue(them.id).shipin_price = 20f
        return mine to them
    }

    /** The other user's request to stubs/server. */
    private fun post(path: String, token: String, vararg form: Pair<String, String>): JsonObject {
        val body = FormBody.Builder().apply { form.forEach { add(it.first, it.second) } }.build()
        val request = Request.Builder().url(System.getProperty("nuanxin.api") + path).header("token", token).post(body).build()
        return client.newCall(request).execute().use { JsonParser.parseString(it.body!!.string()).asJsonObject }
    }

    /** The other user's TRTC side in the call's room; [hangups] counts the app's hang-up command and its leaving. */
    private fun otherSide(call: Int, user: LoginInfo, hangups: IntArray = IntArray(1)) = TRTCCloud().apply {
        setListener(TRTCCloudListenerImpl(onTargetHangup = { hangups[0]++ }))
        enterRoom(TRTCCloudDef.TRTCParams().also { it.roomId = call; it.userId = "${user.id}" }, TRTCCloudDef.TRTC_APP_SCENE_VIDEOCALL)
    }

    /** Clicks the first clickable that shows [text] or an image described so, and runs the app until [done]. */
    private fun press(text: String, done: () -> Boolean) {
        fun SemanticsNode.shows(): Boolean = config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true ||
            config.getOrNull(SemanticsProperties.ContentDescription)?.contains(text) == true || children.any { it.shows() }
        Host.nodes().first { SemanticsActions.OnClick in it.config && it.shows() }.config[SemanticsActions.OnClick].action!!.invoke()
        Host.until(done = done)
    }

    private val state get() = (Host.current as? CallActivity)?.callState?.intValue

    /** A video call from the app's user (as the call procedure places it) that [callee] answers, on the talking screen. */
    private fun talking(callee: LoginInfo, hangups: IntArray = IntArray(1)): Int {
        val id = httpCall(2, callee.id).getOrThrow().tonghua_id
        CallerActivity.call(app, 2, id, socialUserDetail(callee.id).getOrThrow()!!)
        Host.settle()
        post("/api/tonghua/jietingonghua", callee.token, "tonghua_id" to "$id")
        otherSide(id, callee, hangups).sendCustomCmdMsg(28256, ByteArray(1), true, true)
        Host.until { state == 2 && Host.has("挂断") }
        return id
    }

    @Test
    fun smallWindowTapResumesTheCall() {
        val (_, callee) = users("13900400041", "13900400042")
        val hangups = IntArray(1)
        val id = talking(callee, hangups)
        ShadowSettings.setCanDrawOverlays(true)
        val caller = Host.current as CallerActivity
        caller.showSmallWindow(true)
        Host.until { caller.isFinishing }
        assertTrue(caller.isFinishing)
        val window = ReflectionHelpers.getField<List<View>>(WindowManagerGlobal.getInstance(), "mViews")
            .firstNotNullOf { (it as? ViewGroup)?.getChildAt(0) as? AVCallFloatWindow ?: it as? AVCallFloatWindow }
        window.performClick()
        Host.until { Host.current !== caller && state == 2 }
        assertEquals(CallerActivity::class.java, Host.current.javaClass)
        assertEquals(2, state)
        assertEquals(1, backend.calls.getValue(id).state)
        press("挂断") { hangups[0] == 2 }
    }

    @Test
    fun trtcBeautySettingsAreSaved() {
        Host.login("13900400061")
        Host.launch(BeautySettingsActivity::class.java)
        Host.nodes().first { SemanticsActions.SetProgress in it.config }.config[SemanticsActions.SetProgress].action!!.invoke(0.7f)
        Host.settle()
        Host.tap("确定")
        assertEquals(7, useMemo(app, TRTCBeautySettings::class.java)!!.whitenessLevel)
    }
}
