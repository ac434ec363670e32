/*
 * Runs the main screen: a bottom-bar pager whose tab set is picked by package name, with overlays
 * on top for a new-version dialog, a greeting dialog, a one-key greet dialog and a floating
 * notice. Blocks registered in init check for a newer version, fetch a greeting target and request
 * notification permission. They write their results into Compose state fields, and PageContent
 * reads those fields to decide which dialog to show. EventBus subscribers and onResume feed the TV
 * news state, the floating-notice queue and the AppState counters that the login effect and
 * conversation lists key on. Lazy AsyncOperation fields wrap the network calls the pages trigger
 * and update state when they succeed.
 */
package com.selvovel.nuanxin.components

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import androidx.activity.addCallback
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.selvovel.nuanxin.AppState
import com.selvovel.nuanxin.AsyncOperation
import com.selvovel.nuanxin.BuildConfig
import com.selvovel.nuanxin.ChargeEvent
import com.selvovel.nuanxin.ConversationChangedEvent
import com.selvovel.nuanxin.IMEngineObserver
import com.selvovel.nuanxin.LocalTvNews
import com.selvovel.nuanxin.LoginExpiredEvent
import com.selvovel.nuanxin.NavigationBarHolder
import com.selvovel.nuanxin.PayBillEvent
import com.selvovel.nuanxin.R
import com.selvovel.nuanxin.TVNews
import com.selvovel.nuanxin.TVNewsEvent
import com.selvovel.nuanxin.TheBottomNavigationBar
import com.selvovel.nuanxin.TheBottomNavigationItem
import com.selvovel.nuanxin.afterCreated
import com.selvovel.nuanxin.afterResumed
import com.selvovel.nuanxin.useMemo
import com.selvovel.nuanxin.api.CallResult
import com.selvovel.nuanxin.api.BannerItem
import com.selvovel.nuanxin.api.CommonVoice
import com.selvovel.nuanxin.api.CommonWord
import com.selvovel.nuanxin.api.Conversation
import com.selvovel.nuanxin.api.FastMatchResult
import com.selvovel.nuanxin.api.HelloResp
import com.selvovel.nuanxin.api.LoginInfo
import com.selvovel.nuanxin.api.NewVersion
import com.selvovel.nuanxin.api.SocialUser
import com.selvovel.nuanxin.api.checkNewVersion
import com.selvovel.nuanxin.api.clearAllMsgs
import com.selvovel.nuanxin.api.hello
import com.selvovel.nuanxin.api.httpCall
import com.selvovel.nuanxin.api.latestTvNews
import com.selvovel.nuanxin.api.readAllConversations
import com.selvovel.nuanxin.base.Coroutines
import com.selvovel.nuanxin.procedures.CheckNotificationPermissions
import com.selvovel.nuanxin.utils.versionCode
import com.selvovel.nuanxin.web.WebActivity
import java.util.concurrent.ArrayBlockingQueue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.Subscribe

class MainActivity : BaseActivity(true) {

    init {
        // Back press sends the whole task to the background instead of finishing, so this screen
        // and its state survive.
        afterCreated { onBackPressedDispatcher.addCallback { moveTaskToBack(true) } }

        // 检查新版本
        afterCreated {
            // The result is only read inside the lambda, so newVersion, declared further down, is
            // already initialised when it is used.
            Coroutines.io {
                checkNewVersion().getOrNull()?.let {
                    // The dialog appears only when the server's number is strictly greater: server
                    // 42 against local 41 shows it, while 41 against 41 leaves newVersion null.
                    if (it.neibu_banbenhao > this@MainActivity.versionCode()) newVersion.value = it
                }
            }
        }

        // 一键搭讪
        afterResumed {
            // This runs on every resume, so whenever hello() returns data the greeting dialog at
            // the bottom of PageContent opens again.
            Coroutines.io { hello().getOrNull()?.let { helloTo.value = it } }
        }

        // 检查通知权限
        afterResumed {
            // Below API 33 requestNotification is null, so whatever checkSelfPermission returns,
            // the safe call does nothing there.
            if (checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                requestNotification?.run()
            }
        }
    }

    /**
     * This is built at construction because a permission helper bound to the activity is usually
     * registered before it starts; it is only created from API 33 (TIRAMISU), where
     * POST_NOTIFICATIONS exists.
     */
    private val requestNotification = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) CheckNotificationPermissions(this) else null

    companion object {
        /**
         * Each list is a bottom-bar layout, and a page index means a different tab in each one, so
         * MainPagerContent gets the chosen list together with the index. For example, index 1 is
         * 动态 in the base list but 聊天 in the three-tab list.
         */
        private val TABS_BASE = listOf(
            TheBottomNavigationItem(Pair(R.mipmap.ic_main_tab1_off, R.mipmap.ic_main_tab1_on), "交友"),
            TheBottomNavigationItem(Pair(R.mipmap.ic_main_tab2_off, R.mipmap.ic_main_tab2_on), "动态"),
            TheBottomNavigationItem(Pair(R.mipmap.ic_main_tab3_off, R.mipmap.ic_main_tab3_on), "视频"),
            TheBottomNavigationItem(Pair(R.mipmap.ic_main_tab4_off, R.mipmap.ic_main_tab4_on), "聊天"),
            TheBottomNavigationItem(Pair(R.mipmap.ic_main_tab5_off, R.mipmap.ic_main_tab5_on), "我的")
        )

        private val TABS_YUJIANTA = listOf(
            TheBottomNavigationItem(Pair(R.mipmap.ic_main_tab1_off, R.mipmap.ic_main_tab1_on), "交友"),
            TheBottomNavigationItem(Pair(R.mipmap.ic_main_tab2_off, R.mipmap.ic_main_tab2_on), "动态"),
            TheBottomNavigationItem(Pair(R.mipmap.ic_main_tab4_off, R.mipmap.ic_main_tab4_on), "聊天"),
            TheBottomNavigationItem(Pair(R.mipmap.ic_main_tab5_off, R.mipmap.ic_main_tab5_on), "我的")
        )

        private val TABS_QUYUAN = listOf(
            TheBottomNavigationItem(Pair(R.mipmap.ic_main_tab1_off, R.mipmap.ic_main_tab1_on), "交友"),
            TheBottomNavigationItem(Pair(R.mipmap.ic_main_tab4_off, R.mipmap.ic_main_tab4_on), "聊天"),
            TheBottomNavigationItem(Pair(R.mipmap.ic_main_tab5_off, R.mipmap.ic_main_tab5_on), "我的")
        )

        private val TABS_V3 = listOf(
            TheBottomNavigationItem(Pair(R.mipmap.ic_main_tab1_off, R.mipmap.ic_main_tab1_on), "首页"),
            TheBottomNavigationItem(Pair(R.mipmap.ic_main_tab3_off, R.mipmap.ic_main_tab3_on), "视频"),
            TheBottomNavigationItem(Pair(R.mipmap.ic_main_tab2_off, R.mipmap.ic_main_tab2_on), "榜单"),
            TheBottomNavigationItem(Pair(R.mipmap.ic_main_tab4_off, R.mipmap.ic_main_tab4_on), "消息"),
            TheBottomNavigationItem(Pair(R.mipmap.ic_main_tab5_off, R.mipmap.ic_main_tab5_on), "我的")
        )

        private val TABS_0311 = listOf(
            TheBottomNavigationItem(Pair(R.mipmap.ic_main_tab1_off, R.mipmap.v0311_ic_main_tab1_on), "首页"),
            TheBottomNavigationItem(Pair(R.mipmap.v0311_ic_main_tab3_off, R.mipmap.v0311_ic_main_tab3_on), "广场"),
            TheBottomNavigationItem(Pair(R.mipmap.v0311_ic_main_tab2_off, R.mipmap.v0311_ic_main_tab2_on), "榜单"),
            TheBottomNavigationItem(Pair(R.mipmap.v0311_ic_main_tab4_off, R.mipmap.v0311_ic_main_tab4_on), "消息"),
            TheBottomNavigationItem(Pair(R.mipmap.v0311_ic_main_tab5_off, R.mipmap.v0311_ic_main_tab5_on), "我的")
        )

        /**
         * Requires a stored LoginInfo, because the !! throws if useMemo has none.
         */
        fun forward(context: Context) {
            val login = useMemo(context, LoginInfo::class.java)!!
            // 强制跳转至实名认证页面
            if (BuildConfig.FEATURE_FORCE_AUTH && login.is_zhenren == 0 && login.gender == 1) {
                // Only when the force-auth flag is on, the user is not verified (is_zhenren 0) and
                // gender is 1 does this open the verification web page instead of the main screen.
                WebActivity.startNewTask(context, "https://app.example/h5/#/pages/auth/auth", "实名认证")
            } else {
                val intent = Intent(context, MainActivity::class.java)
                // CLEAR_TASK only takes effect together with NEW_TASK; together they drop any
                // existing task so this activity becomes its root.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            }
        }
    }

    @Composable
    override fun TopBar() = Unit

    @Composable
    override fun Page(backgroundColor: Color) {

        // Reading tvNewsProvider.value here makes the whole page recompose with the new
        // LocalTvNews whenever handleTvNews replaces the value.
        CompositionLocalProvider(LocalTvNews provides tvNewsProvider.value) {
            super.Page(backgroundColor = backgroundColor)
        }

        IMEngineObserver()
    }

    @Composable
    override fun PageContent(paddingValues: PaddingValues) {

        val indexTopBanners = remember { mutableStateOf(listOf<BannerItem>()) }
        val dynamicTopBanners = remember { mutableStateOf(listOf<BannerItem>()) }
        val profileTopBanners = remember { mutableStateOf(listOf<BannerItem>()) }
        val profileBottomBanners = remember { mutableStateOf(listOf<BannerItem>()) }

        /*
        * 浮动的结伴按钮
        * */
        val floatButtonVisible = remember { mutableStateOf(false) }

        // 不同包名显示不同的底部导航
        val tabs = remember {
            // remember keys on nothing, so the tab list is fixed for the life of this composition.
            mutableStateOf(
                when (packageName) {
                    "com.brinevio.shortvideo" -> TABS_YUJIANTA
                    "com.selvovel.app326" -> TABS_QUYUAN
                    "app.chat.v3" -> TABS_V3
                    "app.chat.by0311" -> TABS_0311
                    else -> TABS_BASE
                }
            )
        }

        val coroutineScope = rememberCoroutineScope()
        // The page count is read from tabs.value, so the pager always has exactly as many pages as
        // the bottom bar has items.
        val pagerState = rememberPagerState(initialPage = 0, initialPageOffsetFraction = 0f) { tabs.value.count() }

        // Only this package gets the float button, and it is visible only while the first page is
        // showing.
        if (packageName == "com.liaoxin.rchz") {
            LaunchedEffect(pagerState.currentPage) {
                floatButtonVisible.value = pagerState.currentPage == 0
            }
        }

        // 打开IM推送通知，主动切换到消息tab
        LaunchedEffect(fromImNotification.value) {
            // The effect restarts only when the flag changes value, so a second notification that
            // sets true again does not scroll again.
            if (fromImNotification.value) {
                coroutineScope.launch {
                    // The first title containing 消息 or 聊天 wins: index 3 in the base list, 1 in the
                    // three-tab list. A list with neither leaves the page unchanged.
                    val msgPageIndex = tabs.value.map { it.title }.indexOfFirst {
                        it.contains("消息") || it.contains("聊天")
                    }
                    if (msgPageIndex != -1) {
                        pagerState.animateScrollToPage(msgPageIndex)
                    }
                }
            }
        }

        // 登录信息变化时刷新登录状态
        LaunchedEffect(AppState.loginInfoModifications.intValue) {
            // Keyed on the counter, so each increment (for example from handlePayBillEvent)
            // re-reads the stored LoginInfo into login.
            Coroutines.io {
                login.value = useMemo(this@MainActivity, LoginInfo::class.java)!!
            }
        }

        // 按页面载入广告位
        LaunchedEffect("") {
            // The constant key makes this run once per time PageContent enters composition; the
            // four banner states are filled from here.
            loadPageBanners(profileTopBanners, profileBottomBanners, dynamicTopBanners, indexTopBanners)
        }

        Box(modifier = Modifier.fillMaxSize()) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues = paddingValues),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // User swiping is off, so the page changes only through the bottom bar or the
                // notification effect.
                HorizontalPager(
                    state = pagerState,
                    modifier = Modifier
                        .weight(weight = 1f)
                        .background(color = Color(0xFFF3F3F3)),
                    userScrollEnabled = false
                ) { index ->
                    MainPagerContent(
                        tabs,
                        this@MainActivity,
                        indexTopBanners,
                        dynamicTopBanners,
                        profileTopBanners,
                        profileBottomBanners,
                        this,
                        index
                    )
                }

                TheBottomNavigationBar(
                    items = tabs.value,
                    currentPage = pagerState.currentPage,
                    onPageChanged = { index ->
                        coroutineScope.launch {
                            // The bar jumps without animation, while the notification path uses
                            // animateScrollToPage.
                            pagerState.scrollToPage(index)
                        }
                    }
                )
                NavigationBarHolder()
            }

            // 右下角一键结伴
            if (floatButtonVisible.value) {
                LiaoXinFloatButton(
                    Modifier
                        .padding(end = 16.dp, bottom = 196.dp)
                        .align(Alignment.BottomEnd)
                )
            }

            /*
            * 通知
            * */
            FloatingNoticeContainer(
                modifier = Modifier
                    .padding(16.dp)
                    .fillMaxWidth(),
                data = theFloatingNotice.value,
            ) {
                // Clearing first hides the current notice; pullFloatingNotice then waits on the
                // queue and shows the next one when it arrives.
                theFloatingNotice.value = null

                pullFloatingNotice()
            }
        }

        /*
        * 有新版本
        * */
        if (newVersion.value != null) {
            // Back and outside taps are disabled, so this dialog does not close through those two
            // paths.
            Dialog(
                onDismissRequest = { newVersion.value = null },
                properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false),
                content = { NewVersionDialog(Modifier.heightIn(min = 327.dp).aspectRatio(0.7759104f), data = newVersion.value!!) }
            )
        }

        /*
        * 急速匹配弹出“打个招呼”
        * */
        if (helloTo.value != null) {
            // After a successful flirt, opOneKeyFlirt's onSuccess sets helloTo to null, which
            // removes this dialog.
            Dialog(
                onDismissRequest = { helloTo.value = null },
                properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false),
                content = {
                    OneKeyFlirtDialog(
                        data = helloTo.value!!,
                        onFlirt = { opOneKeyFlirt.call(helloTo.value!!) },
                        onDismiss = { helloTo.value = null },
                    )
                }
            )
        }

        // Opened by pages that set oneKeyGreetDialogVisibility; a successful send through
        // opOneKeyGreet sets it false and closes the dialog.
        if (oneKeyGreetDialogVisibility.value) {
            Dialog(
                onDismissRequest = { oneKeyGreetDialogVisibility.value = false },
                properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false),
                content = {
                    DisposableEffect("") {
                        onDispose { }
                    }

                    OneKeyGreetDialog(
                        modifier = Modifier
                            .fillMaxWidth()
                            .aspectRatio(1.0433333f),
                        onSendGreetings = { word, voice ->
                            opOneKeyGreet.call(Pair(word, voice))
                        },
                        onCancel = { oneKeyGreetDialogVisibility.value = false },
                    )
                }
            )
        }
    }

    /**
     * Called when an existing instance is relaunched; a true extra restarts the effect that
     * scrolls to the messages tab.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        intent.run {
            fromImNotification.value = getBooleanExtra("extra_from_im_notification", false)
        }
    }

    /***
     * 本页相关变量
     */
    internal val opFlirtUser: AsyncOperation<Int, Conversation> by lazy {
        // Every operation is lazy so the activity reference is passed only on first use, after
        // construction.
        AsyncOperation(this, operation = FlirtUserSuspend(), onSuccess = FlirtUserCallback(this))
    }

    internal val opVideoCall: AsyncOperation<SocialUser, CallResult> by lazy {
        // On success VideoCallLauncher receives the CallResult; the input only supplies the user
        // id.
        AsyncOperation(this, operation = { input -> httpCall(2, input.id) }, onSuccess = VideoCallLauncher(this))
    }

    internal val opFastCall: AsyncOperation<Int, FastMatchResult> by lazy {
        AsyncOperation(this, operation = FastCallSuspend(), onSuccess = FastCallCallback(this))
    }

    private val opOneKeyFlirt: AsyncOperation<HelloResp, Boolean> by lazy {
        AsyncOperation(this, operation = OneKeyFlirtSuspend(), onSuccess = { _, _ -> helloTo.value = null })
    }

    internal val oneKeyGreetDialogVisibility = mutableStateOf(false)
    private val opOneKeyGreet: AsyncOperation<Pair<CommonWord?, CommonVoice?>, Boolean> by lazy {
        AsyncOperation(this, operation = OneKeyGreetSuspend(), onSuccess = { _, _ ->
            oneKeyGreetDialogVisibility.value = false
        })
    }

    internal val opReadAllConversations: AsyncOperation<Void?, Boolean> by lazy {
        // Both this and opClearAllMessages bump the same counter that
        // handleConversationChangedEvent bumps, so the lists reload after a bulk change.
        AsyncOperation(this, operation = { readAllConversations() }, onSuccess = { _, _ ->
            AppState.conversationsModifications.intValue++
        })
    }

    internal val opClearAllMessages: AsyncOperation<Void?, Boolean> by lazy {
        AsyncOperation(this, operation = { clearAllMsgs() }, onSuccess = { _, _ ->
            AppState.conversationsModifications.intValue++
        })
    }

    internal val opToggleVideoCall: AsyncOperation<Boolean, Boolean> by lazy {
        // The video and voice toggles share one shape: a Boolean sent to the server, and on
        // success a login updater bound to this activity.
        AsyncOperation(this, operation = ToggleVideoCallSuspend(), onSuccess = ToggleVideoCallLoginUpdater(this))
    }

    internal val opToggleVoiceCall: AsyncOperation<Boolean, Boolean> by lazy {
        AsyncOperation(this, operation = { input -> voiceCallToggleRequest(input) }, onSuccess = ToggleVoiceCallLoginUpdater(this))
    }

    internal fun showSimpleAlertDialog(title: String, message: String) {
        // The id handed to the content is the one passed to hideDialog, so confirming and
        // dismissing both close this same dialog.
        showDialog(V2Dialog(true) { dialogId ->
            AlertDialog(
                onDismissRequest = { hideDialog(dialogId) },
                title = { Text(title) },
                text = { Text(message) },
                confirmButton = { TextButton(onClick = { hideDialog(dialogId) }) { Text("确定") } },
            )
        })
    }

    /**
     * Both fields are written from IO coroutines in init and cleared by the dialogs' callbacks;
     * null means no dialog.
     */
    private val newVersion = mutableStateOf<NewVersion?>(null)
    private val helloTo = mutableStateOf<HelloResp?>(null)

    /**
     * Lazy because the activity's intent is read on first access rather than at construction;
     * onNewIntent later overwrites the value.
     */
    private val fromImNotification by lazy { mutableStateOf(intent.getBooleanExtra("extra_from_im_notification", false)) }

    /**
     * Starts with a welcome message, so LocalTvNews has a value before any news arrives. Made with
     * the activity, on the main thread: the news pulled on an IO thread at resume must not create
     * it there, in a snapshot the first composition cannot read.
     */
    internal val tvNewsProvider =
        mutableStateOf(
            TVNews(
                title = "",
                content = "欢迎回到${BuildConfig.APP_NAME}",
                avatar = "https://ss2.bdstatic.com/lfoZeXSm1A5BphGlnYG/skin/34.jpg?2",
            ),
        )

    /**
     * Lazy and throws through !! if no LoginInfo is stored; handleTvNews and the login effect both
     * go through it.
     */
    internal val login by lazy { mutableStateOf<LoginInfo>(useMemo(this, LoginInfo::class.java)!!) }

    override fun onResume() {
        super.onResume()

        // This runs after super.onResume; the fetch itself happens on an IO coroutine.
        pullLatestTvNews()
    }

    @Subscribe fun handleConversationChangedEvent(e: ConversationChangedEvent) {
        // Bumps the counter that the conversation lists reload on.
        AppState.conversationsModifications.intValue++
    }

    @Subscribe fun handleTvNewsEvent(e: TVNewsEvent) {
        // News pushed through EventBus goes through the same flag and gender check as news pulled
        // on resume.
        handleTvNews(e.data)
    }

    @Subscribe
    fun handleChargeEvent(e: ChargeEvent) {
        // offer does not block and returns false when the 128-slot queue is full, so a notice
        // arriving then is dropped.
        Coroutines.io {
            floatingNoticeQueue.offer(
                FloatingNoticeData(
                    e.data.image,
                    e.data.content
                )
            )
        }
    }

    @Subscribe
    fun handlePayBillEvent(e: PayBillEvent) {
        // Only the vip type touches login state; bumping the counter makes PageContent reload
        // LoginInfo.
        if (e.type == "vip") {
            AppState.loginInfoModifications.intValue++
        }
    }

    @Subscribe fun handleLoginExpiredEvent(e: LoginExpiredEvent) {
        LoginExpired.start(this)
    }

    private fun handleTvNews(model: TVNews) {
        // With the TV news feature off, the welcome message set at construction stays for good.
        if (BuildConfig.FEATURE_TV_NEWS) {
            // For this package the news updates only when the logged-in gender is 1; otherwise the
            // current value stays.
            if (packageName == "com.selvovel.app326" && login.value.gender != 1) {
                return
            }

            // Writing the state recomposes Page with the new LocalTvNews.
            tvNewsProvider.value = model
        }
    }

    // 每次响应onResume，都会拉取最新TVNews纪录更新本地展示
    internal fun pullLatestTvNews() {
        Coroutines.io {
            // Only the first record is used; a failed call, a null list or an empty list leaves
            // the shown news unchanged.
            latestTvNews().getOrNull()
                ?.getOrNull(0)
                ?.apply {
                    handleTvNews(
                        TVNews(
                            title = title,
                            content = content,
                            avatar = avatar
                        )
                    )
                }
        }
    }


    /*
    * 通知相关变量
    * */
    private val floatingNoticeQueue = ArrayBlockingQueue<FloatingNoticeData>(128, true)
    /**
     * Holds the notice being shown; null hides FloatingNoticeContainer's content.
     */
    private val theFloatingNotice: MutableState<FloatingNoticeData?> = mutableStateOf(null)
    /**
     * A separate IO scope, so the blocking take below never holds up a composition or main-thread
     * coroutine.
     */
    private val theFloatingNoticeConsumer = CoroutineScope(Dispatchers.IO)
    private fun pullFloatingNotice() {
        // Each call starts one coroutine that waits for exactly one notice, so every dismissal
        // pulls at most one more.
        theFloatingNoticeConsumer.launch {
            Log.i("dxw", "$this taking FloatingNotice")
            // take blocks the IO thread until a charge event offers an item; the fair queue hands
            // items to waiting takers in arrival order.
            theFloatingNotice.value = floatingNoticeQueue.take()
            Log.i("dxw", "$this taken FloatingNotice ${theFloatingNotice.value}")
        }
    }
}
