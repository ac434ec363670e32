/*
 * Exercises the H5 container screen through its JavaScript bridge. Each test logs in a fresh
 * mobile on the Host harness and launches a WebActivity class with a url and title. It then calls
 * handlers as the page would, by invoking the private send method of the registered _nativeBridge
 * object. page() pumps the main looper until a condition holds and returns the last script the app
 * evaluated, which is where bridge replies show up. Outcomes are read from Host's backend, stored
 * memos, toasts, logs, EventBus and the activity stack.
 */
package com.selvovel.nuanxin.web

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.util.Base64
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.entity.LocalMedia
import com.selvovel.app326.wxapi.WXPayEntryActivity
import com.selvovel.nuanxin.Host
import com.selvovel.nuanxin.PayBillEvent
import com.selvovel.nuanxin.api.LoginInfo
import com.selvovel.nuanxin.components.ChatActivity
import com.selvovel.nuanxin.components.LauncherActivity
import com.selvovel.nuanxin.components.RegisterActivity
import com.selvovel.nuanxin.components.TeenageModeActivity
import com.selvovel.nuanxin.components.UserHomeActivity
import com.selvovel.nuanxin.useMemo
import com.tencent.mm.opensdk.modelpay.PayResp
import java.io.File
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

// The H5 container's jobs, the page's bridge calls made as window.WebViewJavascriptBridge makes them.
@RunWith(RobolectricTestRunner::class)
class WebActivityTest {
    @Before fun start() {
        Host.start()
    }

    @After fun end() = Host.end()
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Types of PayBillEvent received. It is filled only in tests that register this instance with
     * EventBus.
     */
    private val paid = mutableListOf<String>()

    @Subscribe fun onPaid(e: PayBillEvent) { paid.add(e.type) }

    private fun open(mobile: String, cls: Class<out WebActivity> = WebActivity::class.java): WebActivity {
        // Logs in first, so a LoginInfo token exists when the activity builds its URL.
        Host.login(mobile)
        return Host.launch(cls, Intent(app, cls).putExtra("url", "https://h5.example/page").putExtra("title", "标题")) as WebActivity
    }

    /**
     * Depth-first search of a view tree. A lone web view gives a one-element list, any other leaf
     * gives an empty one, and groups join their children's results.
     */
    private fun View.webViews(): List<TheWebView> = (this as? TheWebView)?.let { listOf(it) }
        ?: (this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).webViews() } } ?: listOf()

    /**
     * first() throws if the activity's own window holds no TheWebView.
     */
    private val WebActivity.web get() = window.decorView.webViews().first()

    /** The page calls a handler; returns the last script the app sent to the page once [done] holds. */
    private fun WebActivity.page(name: String, data: String? = null, done: () -> Boolean = { true }): String? {
        // _nativeBridge is the name under which the interface is exposed to JavaScript. The shadow
        // lets the test fetch it directly.
        val bridge = shadowOf(web).getJavascriptInterface("_nativeBridge")
        // The arguments are handler name, data and callback id. The app must echo page_cb back as
        // responseId.
        bridge.javaClass.getDeclaredMethod("send", String::class.java, String::class.java, String::class.java)
            .apply { isAccessible = true }.invoke(bridge, name, data, "page_cb")
        // Sets a 20-second deadline. Each pass idles the main looper and then sleeps 20 ms, so
        // work on other threads can post back.
        val end = System.currentTimeMillis() + 20000
        do { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) } while (!done() && System.currentTimeMillis() < end)
        // Fails if done still doesn't hold once the deadline passes.
        assertTrue(done())
        return shadowOf(web).lastEvaluatedJavascript
    }

    private fun until(done: () -> Boolean) = assertTrue(Host.until(20000, done))

    @Test
    fun pageLoadsWithTokenSetsTitleAndActionsAndGoesBack() {
        val act = open("13900600001")
        // The loaded URL must be the given url with the login token and the app's package name
        // added as query parameters.
        assertEquals("https://h5.example/page?token=${useMemo(app, LoginInfo::class.java)!!.token}&baoming=${app.packageName}",
            shadowOf(act.web).lastLoadedUrl)
        act.page("setPageTitle", "我的钱包")
        act.page("setPageActions", """["明细"]""")
        // Page finish is simulated by hand. The title and actions are checked only after it.
        shadowOf(act.web).webViewClient.onPageFinished(act.web, "https://h5.example/page")
        until { Host.has("我的钱包") }
        Host.tap("明细")
        // Tapping the first action sends performPageAction with its index, 0, as data.
        assertTrue(shadowOf(act.web).lastEvaluatedJavascript!!.contains(""""handlerName":"performPageAction","data":"0""""))
        @Suppress("DEPRECATION") act.onBackPressed()
        assertTrue(act.isFinishing)
    }

    @Test
    fun bridgeHandlersAnswerLoginDialogAndPickedImageUpload() {
        val act = open("13900600002")
        assertTrue(act.page("useLoginInfo")!!.contains(useMemo(app, LoginInfo::class.java)!!.token))
        // Opening a dialog replies with a responseData id. hideWebViewDialog needs that id to
        // close the dialog.
        val shown = act.page("showWebViewDialog", """{"url":"https://h5.example/rule","heightRatio":0.6}""")!!
        // Two web views are on screen: the page's and the dialog's.
        until { webViewsOnScreen() == 2 }
        val dialogId = Regex(""""responseData":"([^"]+)"""").find(shown)!!.groupValues[1]
        act.page("hideWebViewDialog", """{"dialogId":"$dialogId","data":"done"}""")
        until { webViewsOnScreen() == 1 }

        // Permission is granted up front, so the picker opens without a prompt.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        act.page("pickImages", """{"maxCount":1}""")
        shadowOf(app).nextStartedActivity // the album, answered here as PictureSelector answers
        val file = File(app.cacheDir, "a.jpeg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        // A three-byte jpeg in the cache dir is fed straight to the selector's result listener.
        SelectorProviders.getInstance().selectorConfig.onResultCallListener
            .onResult(arrayListOf(LocalMedia.generateLocalMedia(file.path, "image/jpeg")))
        var answer: String? = null
        // A log call does the waiting. done holds once the evaluated script mentions uploads, and
        // that script is kept as the answer.
        act.page("log", "wait") { shadowOf(act.web).lastEvaluatedJavascript!!.contains("uploads").also { answer = shadowOf(act.web).lastEvaluatedJavascript } }
        // The upload reply must reach the pickImages callback, page_cb.
        assertTrue(answer!!.contains("\"responseId\":\"page_cb\""))
        // The log handler writes its data under TheWebView.TAG.
        assertTrue(ShadowLog.getLogsForTag(TheWebView.TAG).any { it.msg == "wait" })

        // saveImgToAlbum takes base64 image data. The result is read from the latest toast.
        act.page("saveImgToAlbum", Base64.encodeToString(byteArrayOf(1, 2, 3), Base64.DEFAULT))
        until { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("已保存到相册", ShadowToast.getTextOfLatestToast())
    }

    /**
     * Counts web views across every window in WindowManagerGlobal's private mViews list, so dialog
     * windows count too.
     */
    private fun webViewsOnScreen() = org.robolectric.util.ReflectionHelpers.getField<List<View>>(
        android.view.WindowManagerGlobal.getInstance(), "mViews").sumOf { it.webViews().size }

    @Test
    fun bridgeHandlersOpenChatAndCompleteAuthCloses() {
        val act = open("13900600003")
        act.page("chat", "1")
        until { Host.current is ChatActivity }
        act.page("toCustomerService")
        // Customer service opens a second ChatActivity instead of reusing the first, so two
        // controllers hold one.
        until { Host.controllers.count { it.get() is ChatActivity } == 2 }
        act.page("toUserHome", "1")
        until { Host.current is UserHomeActivity }
        act.page("toAuthRealName")
        until { Host.current is RegisterActivity }
        act.page("completeAuth")
        // completeAuth must finish the container at once; there is no wait here.
        assertTrue(act.isFinishing)
    }

    @Test
    fun cashierPaysByWechatAndOnlyAPaidResultPostsPayBill() {
        EventBus.getDefault().register(this)
        val act = open("13900600004")
        act.page("invokeCashier", """{"type":"vip","amount":30,"orderNo":"W1"}""")
        until { Host.has("确认付款") && Host.has("微信") }
        Host.tap("微信")
        Host.tap("立即支付")
        // Choosing WeChat must create order W1 on the backend with pay_way wxapp.
        until { Host.server.backend.orders["W1"]?.pay_way == "wxapp" }
        // Builds a fresh WXPayEntryActivity for each result and hands it a PayResp with the given
        // errCode.
        val resp = { code: Int -> Robolectric.buildActivity(WXPayEntryActivity::class.java).create().get().onResp(PayResp().apply { errCode = code }) }
        // With errCode -2 nothing may be posted and the page may not reload.
        resp(-2)
        assertEquals(listOf<String>(), paid)
        assertEquals(0, shadowOf(act.web).reloadInvocations)
        // errCode 0 must post exactly one PayBillEvent with the order's type and reload the page
        // once.
        resp(0)
        assertEquals(listOf("vip"), paid)
        assertEquals(1, shadowOf(act.web).reloadInvocations)
        // HmPay's cashier (a stand-in here) answers unpaid: an order, and no PayBillEvent
        act.page("invokeCashier", """{"type":"recharg","amount":6,"orderNo":"H1"}""")
        until { Host.has("确认付款") && Host.has("微信") }
        // Index 1 picks the second matching option, which gives this order a different pay_way.
        Host.tap("微信", 1)
        Host.tap("立即支付")
        until { Host.server.backend.orders["H1"]?.pay_way == "hema_wxmini" }
        Host.settle()
        // After settling, the list is unchanged, so this order posted no PayBillEvent.
        assertEquals(listOf("vip"), paid)
        EventBus.getDefault().unregister(this)
    }

    @Test
    fun cameraAndVideoHandlersUploadWhatIsTakenOrPicked() {
        val act = open("13900600008")
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_VIDEO)
        // One three-byte file serves every handler; only the mime type changes.
        val file = File(app.cacheDir, "c.mp4").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        listOf("captureImage" to "image/jpeg", "captureVideo" to "video/mp4", "pickVideo" to "video/mp4").forEach { (name, mime) ->
            val before = shadowOf(act.web).lastEvaluatedJavascript
            act.page(name)
            // Settling lets the handler reach the picker before its listener is called.
            Host.settle()
            // the camera or album, answered here as PictureSelector answers
            SelectorProviders.getInstance().selectorConfig.onResultCallListener.onResult(arrayListOf(LocalMedia.generateLocalMedia(file.path, mime)))
            act.page("log", name) { shadowOf(act.web).lastEvaluatedJavascript.let { it != before && it!!.contains("uploads") } }
        }
    }

    @Test
    fun cashierReportsTheAbsentAlipayAndMiniProgramApps() {
        EventBus.getDefault().register(this)
        val act = open("13900600009")
        act.page("invokeCashier", """{"type":"vip","amount":30,"orderNo":"A1"}""")
        until { Host.has("支付宝") }
        Host.tap("支付宝")
        Host.tap("立即支付")
        // Alipay must create order A1 with pay_way aliapp and then show a toast.
        until { Host.server.backend.orders["A1"]?.pay_way == "aliapp" && ShadowToast.getTextOfLatestToast() != null }
        // wxmini is on while the cashier opens and off again before the option is tapped.
        Host.server.backend.config.payway.addProperty("wxmini", 1)
        act.page("invokeCashier", """{"type":"vip","amount":30,"orderNo":"M1"}""")
        until { Host.has("确认付款") && Host.has("微信") }
        Host.server.backend.config.payway.addProperty("wxmini", 0)
        Host.tap("微信", 1)
        Host.tap("立即支付")
        // With wxmini off at tap time, the dialog must close and no M1 order may exist. This is
        // checked immediately, with no wait.
        assertTrue(!Host.has("确认付款") && Host.server.backend.orders["M1"] == null)
        assertEquals(listOf<String>(), paid)
        EventBus.getDefault().unregister(this)
    }

    @Test
    fun shareAndReceiptGoThroughTheWeChatSdk() {
        val act = open("13900600005")
        // Both share handlers answer the page with OK!.
        assertTrue(act.page("shareImageToWx", """{"to":"circle","title":"t","content":"c","base64ImageData":"AQID"}""")!!.contains("OK!"))
        assertTrue(act.page("sharePageToWx", """{"to":"friend","title":"t","content":"c","pageUrl":"https://h5.example/p"}""")!!.contains("OK!"))
        act.page("wechatReceipt", """{"merchant_id":"m","package_info":"p"}""")
        // wechatReceipt's outcome is read from the latest toast, not from a bridge reply.
        assertEquals("微信版本过低，请先更新微信版本", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun teenageModeToggleIsStoredAndAccountDeletionLogsOut() {
        val teen = open("13900600006", TeenageModeActivity::class.java)
        teen.page("toggleTeenageMode", "true")
        // The toggle is stored as the string "true" under the key kTeenageMode.
        assertEquals("true", useMemo(app, "kTeenageMode"))

        val mobile = "13900600007"
        open(mobile, V3FuckOffActivity::class.java)
        // The text sits on a sibling node, so the control is found through its parent and clicked
        // through its OnClick semantics action.
        Host.nodes().first { n -> SemanticsActions.OnClick in n.config && n.parent!!.children.any { it.config.getOrNull(SemanticsProperties.Text)?.joinToString()?.startsWith("我已知晓") == true } }
            .config[SemanticsActions.OnClick].action!!.invoke()
        Host.settle()
        Host.tap("下一步")
        Host.tap("确认注销")
        // Deletion must remove the user from the backend, clear the stored LoginInfo and leave
        // LauncherActivity on top of the stack.
        until { Host.server.backend.users.values.none { it.mobile == mobile } }
        until { useMemo(app, LoginInfo::class.java) == null }
        until { Host.controllers.last().get() is LauncherActivity }
    }
}
