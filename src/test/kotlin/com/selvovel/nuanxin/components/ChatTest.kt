package com.selvovel.nuanxin.components

import android.Manifest
import android.app.NotificationManager
import android.content.ClipboardManager
import android.content.Intent
import android.media.MediaPlayer
import android.os.Looper
import android.os.Parcelable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import com.github.lzyzsd.jsbridge.BridgeHandler
import com.github.lzyzsd.jsbridge.BridgeWebView
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.entity.LocalMedia
import com.selvovel.nuanxin.AppState
import com.selvovel.nuanxin.AudioPlayer
import com.selvovel.nuanxin.ConversationChangedEvent
import com.selvovel.nuanxin.Host
import com.selvovel.nuanxin.WritingMediaRecorder
import com.selvovel.nuanxin.IMEngine
import com.selvovel.nuanxin.api.ChatContent
import com.selvovel.nuanxin.http.Http
import com.selvovel.nuanxin.api.Conversation
import com.selvovel.nuanxin.api.LoginInfo
import com.selvovel.nuanxin.api.addCommonWord
import com.selvovel.nuanxin.api.createConversation
import com.selvovel.nuanxin.api.send
import com.selvovel.nuanxin.api.socialUserDetail
import com.selvovel.nuanxin.api.toggleFocus
import com.selvovel.nuanxin.memo
import com.selvovel.nuanxin.shows
import com.selvovel.nuanxin.text
import com.selvovel.nuanxin.web.WebActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import org.robolectric.util.ReflectionHelpers
import okhttp3.Interceptor
import java.io.File
import java.io.IOException
import java.time.Duration

// Chat and IM (the 聊天 tab, ChatActivity, common words, pushes) from the app's own screens against stubs/server.
@OptIn(androidx.compose.ui.InternalComposeUiApi::class, androidx.compose.ui.ExperimentalComposeUiApi::class)
@RunWith(RobolectricTestRunner::class)
class ChatTest {
    @Before fun start() {
        Host.start()
    }

    @After fun end() {
        Host.end()
        // Compose's main-thread dispatcher outlives the test: what it posted must run now, or it never dispatches again
        repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }
    }

    private val app get() = RuntimeEnvironment.getApplication()
    private val backend get() = Host.server.backend

    /** [from] sends [to] these texts through the app's api; [to] is the stored login afterwards. */
    private fun say(from: LoginInfo, to: LoginInfo, vararg texts: String) {
        app.memo(LoginInfo::class.java, from)
        texts.forEach { send(ChatContent(1, to.id, text = it)).getOrThrow() }
        app.memo(LoginInfo::class.java, to)
    }

    private fun main() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.ACCESS_NOTIFICATION_POLICY)
        launch(MainActivity::class.java)
    }

    private fun expect(cond: () -> Boolean) = assertTrue(Host.texts().toString(), Host.until(done = cond) || cond())

    /** Declines the one-key flirt offer MainActivity opens on start. */
    private fun declineFlirt() {
        if (Host.has("一键搭讪")) tap("取消")
    }

    private fun tap(text: String?, index: Int = 0) {
        if (text != null) Host.until { Host.has(text) }
        Host.tap(text, index)
    }

    private fun type(index: Int, value: String) = Host.type(index, value)

    private fun launch(cls: Class<out android.app.Activity>, intent: Intent? = null): android.app.Activity = Host.launch(cls, intent)

    private fun openChat(with: LoginInfo): ChatActivity {
        val conversation = createConversation(with.id).getOrThrow()
        return launch(ChatActivity::class.java,
            Intent(app, ChatActivity::class.java).putExtra("conversation", conversation as Parcelable)) as ChatActivity
    }

    private fun messages(a: LoginInfo, b: LoginInfo) = synchronized(backend) {
        backend.msgs.filter { it.user_id == a.id && it.to_user_id == b.id }
    }

    /** Puts a finger on what shows [text] (or on the node [at] picks), holds it [holdMillis] and lifts it. */
    private fun press(text: String?, holdMillis: Long = 0, at: (SemanticsNode) -> Boolean = { it.text() == text }) = Host.press(holdMillis, at)

    @Test
    fun conversationsListShowsUnreadReadsAllAndOpensItsEntries() {
        val a = Host.login("13900300001")
        val b = Host.login("13900300002")
        val c = Host.login("13900300003")
        socialUserDetail(a.id, 1).getOrThrow()
        say(b, a, "你好啊")
        toggleFocus(c.id).getOrThrow()
        main()
        declineFlirt()
        tap("聊天")
        expect { Host.has("你好啊") && Host.has("1") }
        // someone followed comes online; reading all reloads the list
        synchronized(backend) { backend.cameOnline(backend.users.getValue(c.id)) }
        tap("忽略未读")
        expect { !Host.has("1") && Host.has("上线提醒") }
        expect { synchronized(backend) { backend.convs.first { it.user_id == a.id && it.to_user_id == b.id }.weidu_num } == 0 }
        // (the seed's red packet may open over them: a's socket got it when it connected)
        press("上线提醒")
        Host.controllers.map { it.get() }.last { it is ReminderOfOnlineActivity }.finish()
        Host.settle()
        press("谁看过我")
        assertTrue(Host.controllers.any { it.get() is RelatedUsersActivity })
    }

    @Test
    fun chatOpensFromAConversationPagesBackAndItsTitleOpensTheUserPage() {
        val b = Host.login("13900300012")
        val a = Host.login("13900300011")
        say(b, a, *Array(25) { "第${it + 1}条" })
        main()
        tap("聊天")
        press("第25条")
        val chat = Host.current as ChatActivity
        assertEquals(b.id, chat.conversation.to_user_id)
        assertTrue(Host.until { Host.has("第25条") })
        assertTrue(Host.until { chat.messages.value.result?.size == 20 })
        // scrolling up to the oldest message of the first page loads the next one
        val list = Host.nodes().last { SemanticsActions.ScrollToIndex in it.config }
        list.config[SemanticsActions.ScrollToIndex].action!!.invoke(19)
        assertTrue(Host.until { chat.messages.value.result!!.size == 25 })
        Host.until { Host.texts().any { it.endsWith("℃") } }
        tap(Host.texts().first { it.endsWith("℃") })
        assertTrue(Host.controllers.any { it.get() is UserHomeActivity })
    }

    @Test
    @Config(shadows = [WritingMediaRecorder::class])
    fun sendsTextImageVoiceGiftAndCommonWord() {
        val b = Host.login("13900300022")
        val a = Host.login("13900300021")
        addCommonWord("常用的一句").getOrThrow()
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_MEDIA_IMAGES)
        val chat = openChat(b)
        // an empty text is not sent
        tap("发送")
        assertEquals(0, messages(a, b).size)
        type(0, "你好")
        tap("发送")
        Host.until { messages(a, b).isNotEmpty() }
        assertEquals("你好", messages(a, b).single().content["text"])
        assertTrue(Host.until { Host.has("你好") })
        // the picker hands back an image, which is uploaded and sent
        tap("图片")
        val image = File(app.cacheDir, "picked.png").apply { writeBytes(ByteArray(64) { it.toByte() }) }
        val picked = LocalMedia.generateLocalMedia(app, image.absolutePath)
        SelectorProviders.getInstance().selectorConfig.onResultCallListener.onResult(arrayListOf(picked))
        assertTrue(Host.until { messages(a, b).last().let { it.type == 2 && it.content["image"]!!.startsWith("http") } })
        // hold to record: a clip under 2 s is refused, a longer one is uploaded and sent
        tap("语音")
        fun record(millis: Long) = press("按住 说话", millis)
        val sent = messages(a, b).size
        record(1000)
        assertEquals("录音时间太短", ShadowToast.getTextOfLatestToast())
        assertEquals(sent, messages(a, b).size)
        record(2300)
        assertTrue(Host.until { messages(a, b).last().type == 11 })
        // a gift from the sheet is paid from the balance
        tap("礼物")
        press("玫瑰")
        tap("赠送")
        assertTrue(Host.until { messages(a, b).last().type == 4 })
        assertEquals(99f, synchronized(backend) { backend.users.getValue(a.id).score }, 0.01f)
        // a common word from its sheet is sent as text
        tap("常用语")
        tap("常用的一句")
        assertTrue(Host.until { messages(a, b).last().content["text"] == "常用的一句" })
        // the newest message shows at the bottom of the list without scrolling
        expect {
            val list = Host.nodes().first { SemanticsProperties.VerticalScrollAxisRange in it.config }.boundsInWindow
            Host.nodes().any { it.text() == "常用的一句" && it.boundsInWindow.top >= list.top && it.boundsInWindow.bottom <= list.bottom }
        }
    }

    @Test
    fun messagesRevokeDeleteCopyPlayAndPreview() {
        val b = Host.login("13900300032")
        val a = Host.login("13900300031")
        val api = System.getProperty("nuanxin.api")
        app.memo(LoginInfo::class.java, a)
        send(ChatContent(2, b.id, image = "$api/img/ff8a65.png")).getOrThrow()
        send(ChatContent(3, b.id, video = "$api/files/clip.mp4")).getOrThrow()
        send(ChatContent(11, b.id, yuyin = "$api/files/clip.aac", yuyinshichang = "3000")).getOrThrow()
        send(ChatContent(1, b.id, text = "不要了")).getOrThrow()
        send(ChatContent(1, b.id, text = "说错了")).getOrThrow()
        val chat = openChat(b)
        // a tap copies a text
        press("不要了")
        assertEquals("不要了", chat.getSystemService(ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text)
        // a long press on a message opens its menu: 撤回 revokes it, 删除 deletes it
        press("说错了", holdMillis = 1000)
        tap("撤回")
        expect { Host.has("你撤回了一条消息") && messages(a, b).last().type == 8 }
        press("不要了", holdMillis = 1000)
        tap("删除")
        expect { !Host.has("不要了") }
        // a voice message plays its clip (the host's player is told the clip; it starts it and plays it through)
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("$api/files/clip.aac"), ShadowMediaPlayer.MediaInfo(3000, 0))
        press("3\"")
        val player = shadowOf(ReflectionHelpers.getStaticField<MediaPlayer>(AudioPlayer::class.java, "mPlayer"))
        assertEquals(DataSource.toDataSource("$api/files/clip.aac"), player.dataSource)
        assertTrue(player.state.toString(), player.state in setOf(ShadowMediaPlayer.State.STARTED, ShadowMediaPlayer.State.END))
        // a video message opens the previewer at its own place among the chat's media
        press("[该消息暂不支持]")
        assertEquals(MediaPreviewActivity::class.java, Host.current.javaClass)
        assertTrue(Host.has("2/2"))
    }

    @Test
    fun conversationIsPinnedAndDeletedFromItsMenu() {
        val b = Host.login("13900300092")
        val c = Host.login("13900300093")
        val a = Host.login("13900300091")
        say(b, a, "早上好")
        say(c, a, "晚上好")
        fun conv() = synchronized(backend) { backend.convs.first { it.user_id == a.id && it.to_user_id == b.id } }
        main()
        declineFlirt()
        tap("聊天")
        // a long press on a row opens its menu
        press("早上好", holdMillis = 1000)
        tap("置顶")
        assertTrue(Host.until { conv().is_top == 1 })
        press("早上好", holdMillis = 1000)
        tap("删除")
        expect { conv().deleted && !Host.has("早上好") }
        assertTrue(Host.has("晚上好"))
    }

    @Test
    fun theV3MessagesTabClearsAllMessages() {
        val b = Host.login("13900300102")
        val a = Host.login("13900300101")
        say(b, a, "清掉我")
        // the V3 identity chooses its tabs as MainActivity composes
        Host.launch(MainActivity::class.java, packageName = "app.chat.v3")
        connected()
        declineFlirt()
        tap("消息")
        expect { Host.has("清掉我") }
        tap("全部删除")
        expect { !Host.has("清掉我") }
        assertTrue(Host.until { synchronized(backend) { backend.convs.filter { it.user_id == a.id }.all { it.deleted } } })
        assertTrue(Host.until { synchronized(backend) { backend.msgs.filter { it.to_user_id == a.id }.all { a.id in it.deleted_for } } })
    }

    /** Waits for the IM socket and closes the red packet it brings a new user (the dialog's close finishes its host). */
    private fun connected() {
        assertTrue(Host.until { IMEngine.state.intValue == IMEngine.CONNECTED })
        assertTrue(Host.until { Host.current is TransparentActivity })
        Host.current.finish()
        Host.settle()
    }

    @Test
    fun receivedMessagesReachTheOpenChatTheListAndANotification() {
        val b = Host.login("13900300042")
        val a = Host.login("13900300041")
        Host.until { IMEngine.state.intValue == IMEngine.IDLE }
        main()
        tap("聊天")
        connected()
        val chat = openChat(b)
        say(b, a, "在线吗")
        assertTrue(Host.until { chat.messages.value.result!!.any { it.content.text == "在线吗" } })
        val notifications = app.getSystemService(NotificationManager::class.java)
        assertEquals(0, shadowOf(notifications).allNotifications.size)
        chat.finish()
        Host.settle()
        say(b, a, "回我一下")
        assertTrue(Host.until { Host.has("回我一下") })
        assertTrue(Host.until { shadowOf(notifications).allNotifications.size == 1 })
        // the badge counts the unread messages with the new one
        assertTrue(Host.until { AppState.totalUnreadMsgCount.intValue == 1 })
        say(b, a, "还在吗")
        assertTrue(Host.until { shadowOf(notifications).allNotifications.singleOrNull()?.number == 2 })
    }

    private var changed: ConversationChangedEvent? = null

    @Subscribe fun onChanged(e: ConversationChangedEvent) { changed = e }

    @Test
    fun leavingTheChatMarksItReadAndPostsTheChange() {
        val b = Host.login("13900300052")
        val a = Host.login("13900300051")
        say(b, a, "看到了吗")
        val chat = openChat(b)
        EventBus.getDefault().register(this)
        try {
            chat.finish()
            Host.until { changed != null }
        } finally {
            EventBus.getDefault().unregister(this)
        }
        assertEquals(chat.conversation.id, changed!!.id)
        assertTrue(Host.until { messages(b, a).single().status == 1 })
        assertTrue(Host.until { synchronized(backend) { backend.convs.first { it.user_id == a.id && it.to_user_id == b.id }.weidu_num } == 0 })
    }

    @Test
    fun customerServiceChatOpensFromH5() {
        Host.login("13900300061")
        val kefu = synchronized(backend) { backend.config.kefu_user_id }
        val web = launch(WebActivity::class.java, Intent(app, WebActivity::class.java).putExtra("url", "https://h5.example/kefu"))
        // the page calls the bridge's toCustomerService handler
        val view = ReflectionHelpers.getField<BridgeWebView>(web, "mWebView")
        ReflectionHelpers.getField<Map<String, BridgeHandler>>(view, "handlers").getValue("toCustomerService").handler(null) {}
        assertTrue(Host.until { Host.current is ChatActivity })
        assertEquals(kefu, (Host.current as ChatActivity).conversation.to_user_id)
    }

    /** Taps the icon button (a clickable showing no text) in the row that shows [text]. */
    private fun tapIconBeside(text: String) {
        Host.until { Host.has(text) }
        val row = Host.nodes().last { it.text() == text }.boundsInRoot
        Host.nodes().last { SemanticsActions.OnClick in it.config && it.shows().isEmpty() && it.boundsInRoot.center.y in row.top - 20..row.bottom + 20 }
            .config[SemanticsActions.OnClick].action!!.invoke()
        Host.settle()
    }


    @Test
    @Config(shadows = [WritingMediaRecorder::class])
    fun commonWordsAndVoicesListAddDeleteAndPickForTheGreeting() {
        val me = Host.login("13900300071")
        addCommonWord("在吗").getOrThrow()
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        launch(CommonWordsActivity::class.java, Intent(app, CommonWordsActivity::class.java).putExtra("tab_index", 1))
        assertTrue(Host.until { Host.has("常用语音") && Host.has("在吗") })
        tap("添加常用语")
        assertTrue(Host.has("请输入常用语"))
        type(0, "晚点聊")
        tap("确定")
        assertTrue(Host.until { Host.has("晚点聊") })
        // a delete that fails (its cached and its network attempt) keeps the entry, shows why and takes the hud away;
        // the next try deletes it
        val failing = mutableListOf("/api/im/delchangyongyu", "/api/im/delchangyongyu", "/api/im/delchangyongyuyin", "/api/im/delchangyongyuyin")
        Http.registerInterceptors(Interceptor { chain ->
            if (failing.remove(chain.request().url.encodedPath)) throw IOException("offline")
            chain.proceed(chain.request())
        })
        fun failedDelete(text: String) {
            tapIconBeside(text)
            assertTrue(Host.until { ShadowToast.getTextOfLatestToast() == "offline" && ReflectionHelpers.getField<MutableIntState>(Host.current, "hudVisibility").intValue == 0 })
            ShadowToast.reset()
        }
        // edit mode deletes the last word
        tap("编辑")
        failedDelete("晚点聊")
        tapIconBeside("晚点聊")
        assertTrue(Host.until { synchronized(backend) { backend.words.filter { it.user_id == me.id }.map { it.content } } == listOf("在吗") })
        tap("完成")
        // a recorded voice with its description is uploaded and added, then deleted in edit mode
        tap("常用语音")
        tap("添加常用语音")
        // a second take replaces the first
        repeat(2) {
            tap("录音")
            tap("停止")
        }
        // a description is asked for
        tap("确定")
        assertEquals("请输入语音描述", ShadowToast.getTextOfLatestToast())
        type(0, "语音招呼")
        tap("确定")
        assertTrue(Host.until { synchronized(backend) { backend.voices.filter { it.user_id == me.id }.map { it.content } } == listOf("语音招呼") })
        tap("编辑")
        failedDelete("语音招呼")
        tapIconBeside("语音招呼")
        assertTrue(Host.until { synchronized(backend) { backend.voices.none { it.user_id == me.id } } })
        Host.current.finish()
        Host.settle()
        // pick mode hands the chosen word back, as the greetings screen (打招呼, 群发) asks for it
        val pick = launch(CommonWordsActivity::class.java, CommonWordsActivity.pick(app, listOf(7)))
        tap("在吗")
        tap("确定")
        assertEquals("在吗", shadowOf(pick).resultIntent.getStringExtra("result"))
    }

    @Test
    fun theOneKeyGreetingSendsAPickedCommonWord() {
        val me = Host.login("13900300121")
        addCommonWord("约吗").getOrThrow()
        main()
        declineFlirt()
        tap("聊天")
        connected()
        // the button at the list's bottom end (the lowest one showing no text) opens the dialog
        Host.nodes().filter { SemanticsActions.OnClick in it.config && it.shows().isEmpty() }.maxBy { it.boundsInRoot.bottom }
            .config[SemanticsActions.OnClick].action!!.invoke()
        tap("选择我的常用打招呼语")
        tap("约吗")
        tap("确定发送")
        assertTrue(Host.until { synchronized(backend) { backend.msgs.any { it.user_id == me.id && it.content["text"] == "约吗" } } })
    }
}
