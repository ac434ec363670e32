package com.selvovel.nuanxin.web

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import com.github.lzyzsd.jsbridge.CallBackFunction
import com.hjq.toast.Toaster
import com.selvovel.app326.wxapi.WXPayEntryActivity
import com.selvovel.nuanxin.AuthInterceptor
import com.selvovel.nuanxin.PayBillEvent
import com.selvovel.nuanxin.http.Http
import com.selvovel.nuanxin.api.LoginInfo
import com.selvovel.nuanxin.components.ChatActivity
import com.selvovel.nuanxin.components.TeenageModeActivity
import com.selvovel.nuanxin.memo
import com.selvovel.nuanxin.useMemo
import com.tencent.mm.opensdk.modelpay.PayResp
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import stubs.server.BackendServer
import java.io.File

// Each job of the H5 container, with the page's bridge calls made as window.WebViewJavascriptBridge makes them.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WebActivityTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val server = BackendServer()
    private val context = RuntimeEnvironment.getApplication()
    private val paid = mutableListOf<String>()

    @Subscribe fun onPaid(e: PayBillEvent) { paid.add(e.type) }

    @Before fun start() {
        System.setProperty("nuanxin.api", "http://127.0.0.1:${server.start(0)}")
        server.backend.users.getValue(2).token = "t2"
        context.memo(LoginInfo(token = "t2", id = 2))
        Toaster.init(context)
        Http.registerInterceptors(AuthInterceptor(context))
    }

    @After fun stop() = server.stop()

    private fun <T : WebActivity> open(cls: Class<T>, url: String = "https://h5.example/page"): T =
        Robolectric.buildActivity(cls, Intent(context, cls).putExtra("url", url).putExtra("title", "标题")).setup().get()

    private fun View.webView(): TheWebView? = this as? TheWebView
        ?: (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).webView() } }

    private fun WebActivity.webView() = window.decorView.webView()!!

    private fun until(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        assertTrue(done())
    }

    /** The page calls a handler through window.WebViewJavascriptBridge; returns the last script sent back to the page. */
    private fun WebActivity.page(name: String, data: String? = null): String? {
        val bridge = shadowOf(webView()).getJavascriptInterface("_nativeBridge")
        bridge.javaClass.getDeclaredMethod("send", String::class.java, String::class.java, String::class.java)
            .apply { isAccessible = true }.invoke(bridge, name, data, "page_cb_1")
        shadowOf(Looper.getMainLooper()).idle()
        return shadowOf(webView()).lastEvaluatedJavascript
    }

    private fun nextStarted(): Intent? = shadowOf(context).nextStartedActivity

    @Test
    fun pageLoadsWithTokenAndSetsTitleAndActions() {
        val scenario = ActivityScenario.launch<WebActivity>(Intent(context, WebActivity::class.java)
            .putExtra("url", "https://h5.example/page").putExtra("title", "标题"))
        compose.waitForIdle()
        scenario.onActivity { act ->
            assertEquals("https://h5.example/page?token=t2&baoming=${context.packageName}", shadowOf(act.webView()).lastLoadedUrl)
            act.page("setPageTitle", "我的钱包")
            act.page("setPageActions", """["明细"]""")
            shadowOf(act.webView()).webViewClient.onPageFinished(act.webView(), "https://h5.example/page")
        }
        compose.onNodeWithText("我的钱包").assertExists()
        compose.onNodeWithText("明细").performClick()
        scenario.onActivity { act ->
            assertTrue(shadowOf(act.webView()).lastEvaluatedJavascript!!.contains(""""handlerName":"performPageAction","data":"0""""))
        }
    }

    @Test
    fun bridgeHandlersAnswerTheLoginUploadAndOpenChat() {
        val act = open(WebActivity::class.java)
        assertTrue(act.page("useLoginInfo")!!.contains("t2"))

        val dialogScript = act.page("showWebViewDialog", """{"url":"https://h5.example/rule","heightRatio":0.6}""")!!
        val dialogId = Regex(""""responseData":"([^"]+)"""").find(dialogScript)!!.groupValues[1]
        act.page("hideWebViewDialog", """{"dialogId":"$dialogId","data":"done"}""")

        val file = File(context.cacheDir, "a.jpeg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        var urls: String? = null
        kotlinx.coroutines.runBlocking { act.uploadPickedImages(listOf(Uri.fromFile(file)), CallBackFunction { urls = it }) }
        until { urls != null }
        assertTrue(urls!!.contains("http"))

        act.page("chat", "3")
        until { shadowOf(act).peekNextStartedActivity()?.component?.className == ChatActivity::class.java.name }
    }

    @Test
    fun paymentResultPostsPayBillOnlyWhenPaid() {
        EventBus.getDefault().register(this)
        val act = open(WebActivity::class.java)
        // The cashier's 立即支付 with 微信 picked (its bottom sheet needs a newer Material than the build has).
        PaymentDispatcher(act).invoke("vip", "N1", "wxapp")
        until { server.backend.orders["N1"]?.pay_way == "wxapp" }
        Thread.sleep(300)
        val resp = { code: Int -> Robolectric.buildActivity(WXPayEntryActivity::class.java).create().get().onResp(PayResp().apply { errCode = code }) }
        resp(-2)
        assertEquals(listOf<String>(), paid)
        resp(0)
        assertEquals(listOf("vip"), paid)
        EventBus.getDefault().unregister(this)
    }

    @Test
    fun shareAndReceiptGoThroughTheWeChatSdk() {
        val act = open(WebActivity::class.java)
        assertTrue(act.page("sharePageToWx", """{"to":"friend","title":"t","content":"c","pageUrl":"https://h5.example/p"}""")!!.contains("OK!"))
        act.page("wechatReceipt", """{"merchant_id":"m","package_info":"p"}""")
        assertEquals("微信版本过低，请先更新微信版本", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun teenageModeToggleIsStored() {
        open(TeenageModeActivity::class.java).page("toggleTeenageMode", "true")
        assertEquals("true", useMemo(context, "kTeenageMode"))
    }

    @Test
    fun accountDeletionLogsOut() {
        ActivityScenario.launch(V3FuckOffActivity::class.java)
        compose.onAllNodes(hasClickAction() and hasAnySibling(hasText("我已知晓注销行为不可修复，且自愿放弃所有虚拟资产")))[0].performClick()
        compose.onNodeWithText("下一步").performClick()
        compose.onNodeWithText("确认注销").performClick()
        until { server.backend.users.getValue(2).deleted }
    }
}
