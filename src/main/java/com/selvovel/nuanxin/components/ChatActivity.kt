/*
 * Runs the chat screen for one conversation, built with Compose. The Conversation comes from the
 * launching intent, and the screen's data lives in observable state fields: messages, balance,
 * intimacy and the recording flags. User actions run through lazily created AsyncOperation
 * instances, each pairing a worker with a success callback object that receives this activity. The
 * modifications counter drives refreshes: a matching ConversationChangedEvent from EventBus bumps
 * it, and PageContent's effect keyed on it reloads messages and intimacy. Voice capture follows
 * voiceRecordingHudVisibility, and gift effects from EventBus are queued for SVGAPlayer through
 * giftAnimationQueue.
 */
package com.selvovel.nuanxin.components

import android.Manifest
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Parcelable
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.hjq.toast.Toaster
import com.selvovel.nuanxin.AppState
import com.selvovel.nuanxin.AsyncListData
import com.selvovel.nuanxin.AsyncOperation
import com.selvovel.nuanxin.AudioPlayer
import com.selvovel.nuanxin.AudioRecorder
import com.selvovel.nuanxin.ConversationChangedEvent
import com.selvovel.nuanxin.GiftEffectEvent
import com.selvovel.nuanxin.INotificationHost
import com.selvovel.nuanxin.MyTheme
import com.selvovel.nuanxin.TheBottomSheet
import com.selvovel.nuanxin.api.ChatMessage
import com.selvovel.nuanxin.api.Conversation
import com.selvovel.nuanxin.api.LoginInfo
import com.selvovel.nuanxin.api.Gift
import com.selvovel.nuanxin.api.SocialUser
import com.selvovel.nuanxin.base.Coroutines
import com.selvovel.nuanxin.composables.useUserDecorations
import com.selvovel.nuanxin.procedures.CheckPermissions
import com.selvovel.nuanxin.procedures.PickImage
import com.selvovel.nuanxin.procedures.VideoCall
import com.selvovel.nuanxin.procedures.VoiceCall
import com.selvovel.nuanxin.useMemo
import com.selvovel.nuanxin.utils.clearImNotification
import java.util.concurrent.ArrayBlockingQueue
import org.greenrobot.eventbus.Subscribe

class ChatActivity : BaseActivity(
    enableEventBus = true,
), INotificationHost {
    /**
     * Read on first access with !!, so starting this activity without a "conversation" extra
     * throws; forward and flirt both supply it as a Parcelable.
     */
    val conversation by lazy { intent.getParcelableExtra<Conversation>("conversation")!! }
    /**
     * Shown in the title bar; it stays 0 until something assigns it.
     */
    val intimacy by lazy { mutableFloatStateOf(0F) }
    /**
     * Also uses !!, so a stored LoginInfo must exist; flirt checks for one before launching, while
     * forward does not.
     */
    val loginInfo by lazy { mutableStateOf(useMemo(this, LoginInfo::class.java)!!) }
    val targetInfo = mutableStateOf<SocialUser?>(null)
    val balance = mutableFloatStateOf(0F)
    val isVip = mutableStateOf(false)
    val page = mutableIntStateOf(1)
    val messages = mutableStateOf(AsyncListData<ChatMessage>())
    /**
     * Used only as an effect key: each increment reruns opRefresh and RefreshIntimacy in
     * PageContent.
     */
    val modifications = mutableIntStateOf(0)
    /**
     * Has three states: null at start matches neither branch of the recording effect, true starts
     * a recording, and false stops it and may send the clip.
     */
    val voiceRecordingHudVisibility = mutableStateOf<Boolean?>(null)
    /**
     * Read when the HUD is hidden; if it is false then, the finished clip is dropped without a
     * toast or upload.
     */
    val voiceRecordingValid = mutableStateOf(true)
    val refreshing = mutableStateOf(false)
    /**
     * The worker ignores its Void? input, so every caller passes null.
     */
    private val opRefresh by lazy {
        AsyncOperation(this, false, { _: Void? -> opRefreshWorker() }, onSuccess = ChatActivityOpRefreshCallback(this))
    }
    val opLoadMore by lazy {
        AsyncOperation(this, false, ChatActivityLoadMoreAction(this)::invoke, onSuccess = ChatActivityLoadMoreResult(this))
    }
    /**
     * Started from onStop with this screen's conversation.
     */
    private val opReadConversation by lazy {
        AsyncOperation(this, false, ChatActivityReadConversationAction()::invoke, onSuccess = ChatActivityOpReadConversationCallback)
    }
    val opToggleFocus by lazy {
        AsyncOperation(this, operation = ToggleFocusRequest()::invoke, onSuccess = ToggleFocusStateCallback(this))
    }
    val opDeleteMessage by lazy {
        AsyncOperation(this, operation = ChatActivityDeleteMessageAction()::invoke, onSuccess = ChatActivityDeleteMessageResult(this))
    }
    val opRevokeMessage by lazy {
        AsyncOperation(this, operation = { m: ChatMessage -> opRevokeMessageWorker(m) }, onSuccess = ChatActivityOpRevokeMessageCallback(this))
    }

    val voiceCall = VoiceCall(this)
    val videoCall = VideoCall(this)
    /**
     * Each picked Uri is handed to opSendImage; the lambda only runs after a pick, so the later
     * lazy declaration is already usable.
     */
    val pickImage = PickImage(this) { opSendImage.call(it) }

    companion object {
        /**
         * Starts the screen without any login check.
         */
        fun forward(context: Context, conversation: Conversation) {
            context.startActivity(
                Intent(context, ChatActivity::class.java)
                    .putExtra("conversation", conversation as Parcelable)
            )
        }

        /**
         * Adds the "flirt" flag only when a stored LoginInfo exists; otherwise it opens the mobile
         * login screen, which also avoids the !! in loginInfo.
         */
        fun flirt(context: Context, conversation: Conversation) {
            if (useMemo(context, LoginInfo::class.java) != null) {
                context.startActivity(
                    Intent(context, ChatActivity::class.java)
                        .putExtra("conversation", conversation as Parcelable)
                        .putExtra("flirt", true)
                )
            } else {
                MobileLoginActivity.start(context)
            }
        }
    }

    val opSendTextMsg by lazy {
        AsyncOperation(this, false, { s: String -> opSendTextMsgWorker(s) }, onSuccess = ChatActivityOpSendTextMsgCallback(this))
    }

    val opSendGift by lazy {
        AsyncOperation(this, false, { p: Pair<Gift, Int> -> opSendGiftWorker(p.first, p.second) }, onSuccess = ChatActivityOpSendGiftCallback(this))
    }

    private val opSendImage by lazy {
        AsyncOperation(this, operation = { uri: Uri -> opSendImageWorker(uri) }, onSuccess = ChatActivityOpSendImageCallback(this))
    }

    private val opSendVoice by lazy {
        AsyncOperation(this, operation = SendVoiceUpload(this)::invoke, onSuccess = SendVoiceModifiedCallback(this))
    }

    private val audioRecorder by lazy {
        AudioRecorder()
    }

    /**
     * Asks for RECORD_AUDIO; the result callback here does nothing.
     */
    val requestAudioPermissions = CheckPermissions(
        this,
        arrayOf(Manifest.permission.RECORD_AUDIO),
    ) { _, _ -> }
    /**
     * Provided to the chat body through LocalChatStateProvider; holds the id of the voice message
     * currently playing, with -1 meaning none.
     */
    private val localChatState = mutableStateOf(LocalChatState())
    /**
     * Bounded to 128 entries with fair ordering; SVGAPlayer receives the same queue that
     * handleGiftEffectEvent fills.
     */
    val giftAnimationQueue = ArrayBlockingQueue<Uri>(128, true)

    @Composable
    override fun TopBarTitle() {
        // The target's decorations are only looked up once targetInfo has loaded; until then
        // targetAvatarBox is null.
        val myDecor = useUserDecorations(userId = loginInfo.value.id)
        val targetDecor = targetInfo.value?.let { useUserDecorations(userId = it.id) }

        ChatTitle(
            toLevel = conversation.to_user_level,
            myAvatar = loginInfo.value.avatar ?: "",
            targetAvatar = conversation.avatar ?: "",
            myAvatarBox = myDecor.avatarBox,
            targetAvatarBox = targetDecor?.avatarBox,
            intimacy = intimacy.floatValue,
            onTap = {
                UserHomeActivity.forward(this, conversation.to_user_id)
            }
        )
    }

    @Composable
    override fun TopBarActions() {
        // The report action appears only when the package name equals this single value.
        if (packageName == "com.zdnorm.alfriend") {
            TextButton({ ReportActivity.forward(this, conversation.to_user_id) }) {
                Text("举报", color = Color.White)
            }
        }
    }

    @Composable
    override fun Page(
        backgroundColor: Color,
    ) {
        // Layers the screen: a fixed light background, the header image, then a transparent
        // Scaffold so the image shows through; the HUD and SVGAPlayer come after the Box and draw
        // above it.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color(0xFFF7F8FA)),
            contentAlignment = Alignment.TopStart,
        ) {
            // Fills the width and keeps width/height at 1.059322, so a 1080 px wide screen gives a
            // header about 1019 px tall.
            AsyncImage(
                model = "android.resource://${packageName}/mipmap/bg_list_header_1",
                contentDescription = "",
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(1.059322f),
                contentScale = ContentScale.FillWidth
            )
            MyTheme {
                Scaffold(
                    backgroundColor = Color.Transparent,
                    topBar = { TopBar() },
                ) {
                    PageContent(it)
                }
            }

        }
        // Compared with true because the state can be null.
        if (voiceRecordingHudVisibility.value == true) {
            VoiceRecordingHud(
                valid = voiceRecordingValid.value,
            )
        }
        SVGAPlayer(Modifier.fillMaxSize(), giftAnimationQueue,)
    }

    @Composable
    override fun PageContent(paddingValues: PaddingValues) {
        // The constant key makes this run once while PageContent stays in composition.
        LaunchedEffect("") {
            Coroutines.io { LoadTargetInfo(this@ChatActivity)() }
        }
        // Reloads the balance whenever AppState reports a login info change.
        LaunchedEffect(AppState.loginInfoModifications.intValue) {
            Coroutines.io { LoadUserBalance(this@ChatActivity)() }
        }
        // Also runs on first composition with 0, which is the initial message load.
        LaunchedEffect(modifications.intValue) {
            opRefresh.call(null)
            Coroutines.io { RefreshIntimacy(this@ChatActivity)() }
        }
        val sheetVisibility = remember { mutableStateOf(false) }
        // Reruns SoftInputModeToggle every time the common-words sheet opens or closes.
        LaunchedEffect(sheetVisibility.value) {
            SoftInputModeToggle(sheetVisibility, this@ChatActivity)()
        }
        val giftSheetVisibility = remember { mutableStateOf(false) }
        // Recording starts when the HUD appears; once it is dismissed a valid clip gets sent
        LaunchedEffect(voiceRecordingHudVisibility.value) {
            when (voiceRecordingHudVisibility.value) {
                true -> {
                    // Named by the current time in milliseconds inside the cache dir, so each
                    // recording gets its own file.
                    val target =
                        cacheDir.absolutePath + "/" + System.currentTimeMillis() + ".voice"
                    audioRecorder.startRecord(target)
                }

                false -> {
                    // A null result means nothing was captured, and nothing is sent.
                    val audio = audioRecorder.stopRecord()
                    if (audio != null) {
                        if (voiceRecordingValid.value) {
                            // The limit is 2000 in whatever unit the clip's duration uses: a clip
                            // of 1500 gets the too-short toast, and one of 2500 is uploaded.
                            if (audio.duration < 2000) {
                                Toaster.show("录音时间太短")
                            } else {
                                opSendVoice.call(audio)
                            }
                        }
                    }
                }

                else -> {}
            }
        }
        // The body is composed only once both targetInfo and the message result are non-null;
        // until then this area stays empty.
        CompositionLocalProvider(LocalChatStateProvider provides localChatState.value) {
            targetInfo.value.let {
                if (it != null && messages.value.result != null) {
                    Box(modifier = Modifier.fillMaxSize()) {
                        ChatActivityBody(
                            modifier = Modifier.fillMaxSize(),
                            backDispatcher = onBackPressedDispatcher,
                            keyboardHeight = keyboardHeight.intValue,
                            loginInfo = this@ChatActivity.loginInfo.value,
                            targetInfo = targetInfo.value!!,
                            conversation = conversation,
                            refreshing = refreshing.value,
                            conversationMessages = messages.value.result!!,
                            pickerA = { sheetVisibility.value = true },
                            pickerB = { giftSheetVisibility.value = true },
                            toCallVoice = VoiceCallAction(this@ChatActivity),
                            toCallVideo = VideoCallAction(this@ChatActivity),
                            pickImage = ChatActivityImagePickClick(this@ChatActivity),
                            onRecordingEvent = ChatActivityVoiceRecordingEvent(this@ChatActivity),
                            opSendAsTextMessage = { opSendTextMsg.call(it) },
                            refreshMessages = { opRefresh.call(null) },
                            loadMore = LoadMoreAction(this@ChatActivity),
                            onTapText = {
                                (getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(
                                    ClipData.newPlainText(null, it)
                                )
                            },
                            onMessageTapped = ::onMessageTapped,
                            onRemoveMessage = { opDeleteMessage.call(it) },
                            onRevokeMessage = { opRevokeMessage.call(it) },
                        )
                        // The floating button appears only when the package name equals this
                        // single value.
                        if (packageName == "com.liaoxin.rchz") {
                            LiaoXinFloatButton(
                                Modifier
                                    .padding(end = 16.dp, bottom = 196.dp)
                                    .align(Alignment.BottomEnd)
                            )
                        }
                    }

                }
            }

        }

        // Opens the common-words sheet when pickerA sets its flag; the selection handler receives
        // the same flag so it can close it.
        when (sheetVisibility.value) {
            true -> {
                TheBottomSheet(visibility = sheetVisibility) {
                    CommonWordsDialog(
                        modifier = Modifier.fillMaxWidth().fillMaxHeight(0.8f),
                        onWordSelected = ChatActivityWordsPickerSelected(sheetVisibility, this),
                    )
                }
            }

            else -> {}
        }

        when (giftSheetVisibility.value) {
            true -> {
                // Hides the sheet first and then sends the chosen gift and count as one Pair.
                TheBottomSheet(giftSheetVisibility, false) {
                    GiftDialog(
                        modifier = Modifier
                            .fillMaxWidth()
                            .fillMaxHeight(0.4F),
                        loginInfo = loginInfo.value,
                        onSendGift = { gift, count ->
                            giftSheetVisibility.value = false
                            opSendGift.call(Pair(gift, count))
                        },
                        onCharge = ChatActivityRechargeDiamondClick(this),
                    )
                }
            }

            else -> {}
        }
    }

    override fun onResume() {
        super.onResume()
        // Clears any shown IM notification for this conversation each time the screen comes to the
        // front.
        clearImNotification(conversationId = conversation.id)
    }

    override fun onStop() {
        super.onStop()
        // Stops any voice playback and then marks the conversation read when the screen is no
        // longer visible.
        AudioPlayer.stopPlay()
        opReadConversation.call(conversation)
    }

    @Subscribe
    fun handleConversationChangedEvent(e: ConversationChangedEvent) {
        // Events for other conversations are ignored.
        if (e.id == conversation.id) {
            modifications.intValue += 1
        }
    }

    @Subscribe
    @Throws(InterruptedException::class)
    fun handleGiftEffectEvent(e: GiftEffectEvent) {
        if (e.conversationId == conversation.id) {
            // put waits while the queue holds 128 entries, blocking the posting thread until
            // SVGAPlayer frees space.
            giftAnimationQueue.put(e.resource)
        }
    }

    override fun shouldPostNotification(conversationId: Int): Boolean {
        // Notifications are suppressed only for the conversation shown here.
        return conversationId != conversation.id
    }

    fun onMessageTapped(message: ChatMessage) {
        when (message.type) {
            // Collects image and video messages into one URI list (image preferred over video),
            // reverses it, and opens the preview at the tapped message. With results [x, y, z] the
            // list becomes [z, y, x], so tapping y opens index 1; when no URI string matches,
            // indexOfFirst gives -1.
            2, 3 -> {
                val images = messages.value.result
                    ?.filter {
                        it.type == 2
                                || it.type == 3
                    }
                    ?.mapNotNull {
                        Uri.parse(it.content.image ?: it.content.video)
                    }
                    ?.reversed()
                    ?: emptyList()
                if (images.isNotEmpty()) {
                    MediaPreviewActivity.forward(
                        this,
                        images.indexOfFirst {
                            it.toString() == (message.content.image ?: message.content.video)
                        },
                        images
                    )
                }
            }

            // Shows the HUD while playback starts; the first callback handles start success or
            // failure, and the second runs when playback ends.
            11 -> {
                showHud()
                AudioPlayer.startPlay(
                    this@ChatActivity, Uri.parse(message.content.yuyin),
                    { e ->
                        if (e == null) {
                            // Marks this message as playing; the end callback reads this value
                            // back as theCurrentPlayingVoiceMsg.
                            localChatState.value = localChatState.value.copy(message.id)
                        } else {
                            Toaster.show(e.message)
                        }
                        // Runs after success and after failure, so the HUD never stays up.
                        hideHud()
                    },
                    {
                        // Clear the playing marker only if this message is still the one playing
                        if (localChatState.value.theCurrentPlayingVoiceMsg == message.id) {
                            // Resets to -1, meaning no voice message is playing.
                            localChatState.value = localChatState.value.copy(-1)
                        }
                    },
                )
            }
        }
    }
}
