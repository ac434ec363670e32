/*
 * Hosts a bridged WebView page inside the base activity's Compose scaffold and exposes native
 * features to the page's JavaScript. The URL, title and back-button flag come from intent extras.
 * fullUrl adds the login token and package name only for the one https host that isOwnHost
 * accepts. initHandlers registers the same named bridge handlers on every WebView built here,
 * including dialog WebViews. Handlers write into Compose state (title, action labels, cashier
 * props, dialog map) that the composables read, so a page call redraws native UI. Picker and
 * network work shows a HUD, runs on the IO coroutine, and returns results through the bridge
 * callback.
 */
package com.selvovel.nuanxin.web

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Base64
import android.webkit.WebSettings
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import com.github.lzyzsd.jsbridge.BridgeWebView
import com.github.lzyzsd.jsbridge.CallBackFunction
import com.google.gson.Gson
import com.hjq.toast.Toaster
import com.selvovel.lib3rd.WXIntegration
import com.selvovel.nuanxin.BuildConfig
import com.selvovel.nuanxin.PayBillEvent
import com.selvovel.nuanxin.TheBottomSheet
import com.selvovel.nuanxin.TouchableOpacity
import com.selvovel.nuanxin.TheTopBarTitle
import com.selvovel.nuanxin.TheBackButton
import com.selvovel.nuanxin.NavigationBarHolder
import com.selvovel.nuanxin.components.CashierDialog
import com.selvovel.nuanxin.memo
import com.selvovel.nuanxin.useMemo
import com.selvovel.nuanxin.api.LoginInfo
import com.selvovel.nuanxin.api.conversationToCustomerService
import com.selvovel.nuanxin.base.Coroutines
import com.selvovel.nuanxin.components.BaseActivity
import com.selvovel.nuanxin.components.MainActivity
import com.selvovel.nuanxin.components.RegisterActivity
import com.selvovel.nuanxin.components.UserHomeActivity
import com.selvovel.nuanxin.procedures.PickImages
import com.selvovel.nuanxin.procedures.PickVideo
import com.selvovel.nuanxin.utils.ensure
import com.selvovel.nuanxin.web.chat as chatConversation

/**
 * Open so subclasses can override PageBottom and initHandlers. As a WebViewDialogHost it lets the
 * dialog handlers add and remove dialog pages by tag.
 */
open class WebActivity : BaseActivity(), WebViewDialogHost {

    /**
     * Assigned only in the main AndroidView factory; dialog WebViews are never stored here, so
     * back navigation, reload after payment and callJs act on the main page only.
     */
    private var mWebView: TheWebView? = null
    /**
     * Lazy because the intent is read on first use rather than at construction; a fixed default
     * page is loaded when the "url" extra is missing.
     */
    private val mUrl: String by lazy { intent.getStringExtra("url") ?: "https://cn.bing.com" }
    /**
     * Defaults to true; in this class only startNewTask passes false.
     */
    private val mShowBackButton: Boolean by lazy { intent.getBooleanExtra("show_back_button", true) }
    /**
     * Null until the page calls setPageTitle; TopBarTitle then uses the "title" extra instead.
     */
    private val mTitle = mutableStateOf<String?>(null)
    /**
     * Labels come from the page through setPageActions, and TopBarActions sends each label's index
     * back when it is tapped.
     */
    private val mTitleBarActions = mutableStateOf<List<String>?>(null)
    /**
     * Null when nothing is memoized, in which case fullUrl appends an empty token.
     */
    private val mLoginInfo: LoginInfo? by lazy { useMemo() }
    /**
     * A non-null value shows the cashier bottom sheet; invokeCashier sets it from JSON, and
     * dismissing the sheet clears it.
     */
    internal val cashierDialogProps = mutableStateOf<CashierDialogProps?>(null)
    // 以弹窗打开的页面：tag -> (url, 高度比例)
    private val mWebViewDialogs = mutableStateMapOf<String, Pair<String, Double>>()
    /**
     * Created once per activity and shared by the album and camera image handlers; pickVideo is
     * used the same way for video.
     */
    private val pickImages = PickImages(this)
    private val pickVideo = PickVideo(this)

    @Deprecated("Deprecated in Java")
    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        // Steps back through WebView history first; the default back handling runs only when there
        // is no history left.
        mWebView?.let { webView ->
            if (webView.canGoBack()) {
                webView.goBack()
                return
            }
        }
        super.onBackPressed()
    }


    @Composable
    open override fun TopBar() {
        // The native bar is hidden only when the parameter is exactly "false". A missing parameter
        // (null) or "0" keeps it.
        val useSystemTitleBar = "false" != Uri.parse(mUrl)
            .getQueryParameter("useNativeTitleBar")
        if (useSystemTitleBar) super.TopBar()
    }

    @Composable
    override fun TopBarTitle() {
        TheTopBarTitle(ensure(mTitle.value, intent.getStringExtra("title"), ""))
    }

    @Composable
    override fun TopBarActions() {
        mTitleBarActions.value?.let { actions ->
            Row(
                modifier = Modifier.padding(end = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Each tap sends its zero-based position as a string to the page's
                // performPageAction, e.g. the second label sends "1", so label order must match
                // what the page expects.
                actions.forEachIndexed { index, action ->
                    TouchableOpacity(
                        onClick = { callJs("performPageAction", index.toString()) }
                    ) {
                        TopBarText(action)
                    }
                }
            }
        }
    }

    @Composable
    override fun BackButton() {
        if (mShowBackButton) {
            // Routed through onBackPressed so the button also steps back through WebView history
            // before leaving.
            TheBackButton { onBackPressed() }
        }
    }

    @Composable
    override fun PageContent(paddingValues: PaddingValues) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The factory builds, configures and loads the WebView when the view is created, not
            // on every recomposition, and records it in mWebView.
            AndroidView(
                factory = { context ->
                    mWebView = TheWebView(context).apply {
                        isFocusable = true
                        isFocusableInTouchMode = true
                        settings.apply {
                            // Disables the HTTP cache so each load fetches the page again.
                            cacheMode = WebSettings.LOAD_NO_CACHE
                        }
                        // Handlers are registered before loadUrl so they already exist when the
                        // page's scripts start calling the bridge.
                        initHandlers(this)
                        loadUrl(fullUrl(mUrl))
                    }
                    mWebView!!
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
            )
            // Sits below the WebView, which takes the remaining height through weight(1f).
            PageBottom()
            NavigationBarHolder()
        }

        // 收银台确认页。
        cashierDialogProps.value?.let {
            // Passes this activity to PaymentDispatcher as the CashierDialog's pay action.
            TheBottomSheet(
                onDismiss = { cashierDialogProps.value = null },
            ) {
                CashierDialog(
                    amount = it.amount,
                    type = it.type,
                    orderNo = it.orderNo,
                    onDoPay = PaymentDispatcher(this@WebActivity)
                )
            }
        }

        // One Dialog per map entry; dismissing it or calling hideWebViewDialog removes the tag,
        // and because the map is snapshot state the dialog leaves the composition.
        mWebViewDialogs.forEach { (tag, dialog) ->
            Dialog(onDismissRequest = { mWebViewDialogs.remove(tag) }) {
                // Height is the screen height in dp times the ratio, e.g. an 800dp screen with
                // ratio 0.6 gives 480dp.
                AndroidView(
                    factory = { context ->
                        TheWebView(context).apply {
                            // Dialog WebViews get the full handler set, so a dialog page can open
                            // or close other dialogs by tag.
                            initHandlers(this)
                            loadUrl(fullUrl(dialog.first))
                        }
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(LocalConfiguration.current.screenHeightDp.dp * dialog.second.toFloat())
                )
            }
        }
    }

    @Composable
    open fun PageBottom() {
        // Default no-op
    }

    /**
     * Posts the pay event first. It finishes with a toast only for one specific package name when
     * type is "vip". Every other case reloads the main WebView.
     */
    internal fun onPaid(type: String) {
        PayBillEvent.post(type)
        val forceFinishPage = packageName == "com.norroren.rchz"
                && type == "vip"
        if (forceFinishPage) {
            Toaster.show("开通成功！")
            finish()
        } else {
            mWebView?.reload()
        }
    }

    internal fun fullUrl(url: String): String {
        val loadUrl = if (isOwnHost(url)) {
            Uri.parse(url).buildUpon()
                .appendQueryParameter("token", mLoginInfo?.token ?: "")
                .appendQueryParameter("baoming", packageName)
                .build().toString()
        } else url
        // The full URL carries the login token, so only the requested URL is logged.
        android.util.Log.i("WebView", "Load: $url")
        return loadUrl
    }

    /**
     * Called for every WebView this activity creates. The registered names are the strings the
     * page passes to the bridge, and subclasses may override this to change the set.
     */
    open fun initHandlers(webView: BridgeWebView) {
        webView.registerHandler("log", Log())
        webView.registerHandler("setPageTitle", SetPageTitle(mTitle))
        webView.registerHandler("setPageActions", SetPageActions(mTitleBarActions))
        webView.registerHandler("showWebViewDialog", ShowWebViewDialog(this@WebActivity))
        webView.registerHandler("hideWebViewDialog", HideWebViewDialog(this@WebActivity))
        val useLoginInfo = UseLoginInfo(this@WebActivity)
        // The WebView's current URL is checked at call time, so a page that navigated off the own
        // host gets neither login info nor a callback.
        webView.registerHandler("useLoginInfo") { data, function ->
            if (isOwnHost(webView.url)) useLoginInfo.handler(data, function)
        }
        // The callback is used only when parsing fails; on success the cashier sheet opens and the
        // page receives no reply.
        webView.registerHandler("invokeCashier") { data, function ->
            invokeCashier(data!!, function!!)
        }
        webView.registerHandler("pickImages") { data, function ->
            pickImages(data!!, function!!)
        }
        webView.registerHandler("pickVideo") { _, function ->
            pickVideo(function!!)
        }
        webView.registerHandler("captureImage") { _, function ->
            captureImageJs(function!!)
        }
        webView.registerHandler("captureVideo") { _, function ->
            captureVideoJS(function!!)
        }
        webView.registerHandler("wechatReceipt") { data, _ ->
            wechatReceipt(data!!)
        }

        // The data string is parsed as the integer id passed to chat.
        webView.registerHandler("chat") { data, _ ->
            chat(data!!.toInt())
        }
        webView.registerHandler("toCustomerService") { _, _ ->
            toCustomerService()
        }
        webView.registerHandler("completeAuth") { _, _ ->
            completeAuth()
        }
        webView.registerHandler("shareImageToWx") { data, function ->
            shareImageToWx(data!!, function!!)
        }
        webView.registerHandler("sharePageToWx") { data, function ->
            sharePageToWx(data!!, function!!)
        }
        webView.registerHandler("saveImgToAlbum") { data, function ->
            saveImgToAlbum(data!!, function!!)
        }
        webView.registerHandler("toUserHome") { data, function ->
            toUserHome(data!!.toInt(), function!!)
        }
        webView.registerHandler("toAuthRealName") { _, _ ->
            toAuthRealName()
        }
    }


    /**
     * Returns false for a null URL. Otherwise both scheme and host must match, ignoring case, so
     * an http URL or a subdomain does not pass.
     */
    private fun isOwnHost(url: String?): Boolean {
        val uri = Uri.parse(url ?: return false)
        return uri.scheme.equals("https", ignoreCase = true)
                && uri.host.equals("h5.example", ignoreCase = true)
    }

    /**
     * Parse and confirmation errors are printed and shown as a toast; no bridge callback is
     * involved.
     */
    private fun wechatReceipt(data: String) {
        try {
            val props = Gson().fromJson(data, WeChatReceiptProps::class.java)
            WXIntegration.confirmReceipt(this, props.merchant_id, props.package_info)
        } catch (e: Exception) {
            e.printStackTrace()
            Toaster.show(e.message)
        }
    }

    /**
     * With the forced-auth feature flag on and login info memoized, it re-memoizes that info with
     * is_zhenren set to 1 and forwards to MainActivity. The page finishes in every case.
     */
    private fun completeAuth() {
        if (BuildConfig.FEATURE_FORCE_AUTH) {
            useMemo<LoginInfo>()?.let {
                memo(it.copy(is_zhenren = 1))
                MainActivity.forward(this)
            }
        }
        finish()
    }

    private fun invokeCashier(data: String, cb: CallBackFunction) {
        try {
            cashierDialogProps.value = Gson().fromJson(data, CashierDialogProps::class.java)
        } catch (e: Exception) {
            cb.onCallBack(e.message)
            Toaster.show(e.message ?: "发生未知的错误")
        }
    }

    /**
     * maxCount from the JSON limits the album selection. The callback is used here only for parse
     * errors; after a selection, the upload helper receives it.
     */
    private fun pickImages(data: String, cb: CallBackFunction) {
        try {
            val props = Gson().fromJson(data, PickImagesProps::class.java)
            pickImages.fromAlbum(props.maxCount) {
                showHud()
                Coroutines.io { uploadPickedImages(it, cb) }
            }
        } catch (e: Exception) {
            cb.onCallBack(e.message)
            Toaster.show(e.message ?: "发生未知的错误")
        }
    }

    /**
     * The camera and video variants below follow the same order: a HUD is shown on selection, then
     * the upload runs on IO with the bridge callback.
     */
    private fun pickVideo(cb: CallBackFunction) {
        pickVideo.fromAlbum {
            showHud()
            Coroutines.io { uploadPickedVideo(it, cb) }
        }
    }

    private fun captureImageJs(cb: CallBackFunction) {
        pickImages.fromCamera {
            showHud()
            Coroutines.io { uploadFirstImage(it, cb) }
        }
    }

    private fun captureVideoJS(cb: CallBackFunction) {
        pickVideo.fromCamera {
            showHud()
            Coroutines.io { uploadVideo(it, cb) }
        }
    }

    /**
     * The HUD is shown on the calling thread before the conversation call moves to IO.
     */
    private fun chat(id: Int) {
        showHud()
        Coroutines.io { chatConversation(id) }
    }

    /**
     * The image arrives as Base64 text in the JSON. Parse, decode and share errors all return
     * their message through the callback, and "OK!" is sent only after share returns.
     */
    private fun shareImageToWx(data: String, cb: CallBackFunction) {
        try {
            val props = Gson().fromJson(data, ShareToWxProps::class.java)
            WXIntegration.share(
                this,
                props.to,
                props.title,
                props.content,
                Base64.decode(props.base64ImageData, Base64.DEFAULT)
            )
            cb.onCallBack("OK!")
        } catch (e: Exception) {
            cb.onCallBack(e.message)
        }
    }

    /**
     * Same JSON shape as image sharing, but pageUrl is shared instead of image bytes.
     */
    private fun sharePageToWx(data: String, cb: CallBackFunction) {
        try {
            val props = Gson().fromJson(data, ShareToWxProps::class.java)
            WXIntegration.share(
                this,
                props.to,
                props.title,
                props.content,
                props.pageUrl
            )
            cb.onCallBack("OK!")
        } catch (e: Exception) {
            cb.onCallBack(e.message)
        }
    }

    /**
     * The raw data string goes to SaveImgTask; only exceptions thrown while starting the task
     * reach the callback.
     */
    private fun saveImgToAlbum(data: String, cb: CallBackFunction) {
        try {
            SaveImgTask(this).execute(data)
        } catch (e: Exception) {
            cb.onCallBack(e.message)
        }
    }

    /**
     * The request runs on IO and its response is passed back to the UI coroutine for
     * handleCustomerServiceResult.
     */
    private fun toCustomerService() {
        showHud()
        Coroutines.io {
            val response = conversationToCustomerService()
            Coroutines.ui { handleCustomerServiceResult(response) }
        }
    }

    private fun toUserHome(userId: Int, cb: CallBackFunction) {
        UserHomeActivity.forward(this, userId)
        cb.onCallBack("OK!")
    }

    private fun toAuthRealName() {
        RegisterActivity.verifyRealName(this)
    }

    /**
     * Logs the call and does nothing while the main WebView is unset. The default callback ignores
     * the page's reply.
     */
    private fun callJs(name: String, arg: String, callback: ((data: String) -> Unit)? = {}) {
        android.util.Log.i("WebView", "Call $name $arg")
        mWebView?.callHandler(name, arg, callback)
    }

    /**
     * Writing the state map makes PageContent compose a new dialog; an existing tag is replaced.
     */
    override fun showWebViewDialog(tag: String, url: String, heightRatio: Double) {
        mWebViewDialogs[tag] = url to heightRatio
    }

    /**
     * Removes by tag only, and an unknown tag has no effect.
     */
    override fun hideWebViewDialog(tag: String, data: String?) {
        mWebViewDialogs.remove(tag)
    }

    companion object {

        /**
         * Keeps the default back button.
         */
        fun start(context: Context, url: String, title: String) {
            val intent = Intent(context, WebActivity::class.java)
            intent.putExtra("url", url)
            intent.putExtra("title", title)
            context.startActivity(intent)
        }

        /**
         * Clears the current task and starts this page as its root with the back button hidden.
         * The system back still steps through WebView history and then finishes.
         */
        fun startNewTask(context: Context, url: String, title: String) {
            val intent = Intent(context, WebActivity::class.java)
            intent.putExtra("url", url)
            intent.putExtra("title", title)
            intent.putExtra("show_back_button", false)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
