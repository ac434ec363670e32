/*
 * The shared base for call screens. Subclasses supply the other user through target() and the call
 * id, and they draw their own controls from the Compose state held here, which recomposes the
 * screen when it changes. onCreate connects TRTC's listener and the beauty pipeline. Page adds the
 * gift sheet, the beauty sheet and a gift animation player to the base page. Sending a gift queues
 * its animation and lowers the cached balance locally, without waiting for the server.
 */
package com.selvovel.nuanxin.components

import android.net.Uri
import android.os.Bundle
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.selvovel.nuanxin.AsyncOperation
import com.selvovel.nuanxin.BuildConfig
import com.selvovel.nuanxin.TheBottomSheet
import com.selvovel.nuanxin.api.ChatContent
import com.selvovel.nuanxin.api.Conversation
import com.selvovel.nuanxin.api.Gift
import com.selvovel.nuanxin.api.LoginInfo
import com.selvovel.nuanxin.api.send
import com.selvovel.nuanxin.api.sendGift
import com.selvovel.nuanxin.memo
import com.selvovel.nuanxin.trtc.FaceUnitSdk
import com.selvovel.nuanxin.trtc.TRTCCloudListenerImpl
import com.selvovel.nuanxin.trtc.TRTCDefaultSdk
import com.selvovel.nuanxin.trtc.ZegoSdk
import com.selvovel.nuanxin.trtc.beautySdkOf
import com.selvovel.nuanxin.trtc.processLocalVideoWith
import com.selvovel.nuanxin.useMemo
import com.selvovel.nuanxin.web.WebActivity
import com.tencent.trtc.TRTCCloud
import lib.rchz.fu.PersistableFaceUnityDataFactory
import lib.rchz.zego.ZegoBeautySettings
import java.util.concurrent.ArrayBlockingQueue

/**
 * The base of both call screens: the TRTC room, the call state (1 ringing, 2 talking, 3 ended) that the other side's
 * answer and hang-up commands move, the call extras, the gift sheet, the beauty dialog and the gift animations.
 */
abstract class CallActivity : BaseActivity(enableEventBus = true) {
    /**
     * The TRTCCloud singleton, created on first use with this activity as its context; everything
     * in this class talks to that one instance.
     */
    val trtc: TRTCCloud by lazy { TRTCCloud.sharedInstance(this) }
    // The build's beauty engine, which the call's video passes through and its beauty sheet edits.
    val beautySdk by lazy { beautySdkOf(this) }
    // A resumed call is already talking.
    val callState by lazy { mutableIntStateOf(if (intent.getBooleanExtra("resume", false)) 2 else 1) }
    /**
     * Values read from the intent are lazy because the intent is only available once the activity
     * exists; a missing type extra gives 2.
     */
    val callType by lazy { intent.getIntExtra("type", 2) }
    val conversation = mutableStateOf<Conversation?>(null)
    val localPreviewFirst = mutableStateOf(false)
    val frontCamera by lazy { mutableStateOf(intent.getBooleanExtra("front_camera", true)) }
    val mute by lazy { mutableStateOf(intent.getBooleanExtra("mute", false)) }
    val ringtone by lazy { mutableStateOf(intent.getBooleanExtra("ringtone", false)) }
    val giftPickerVisibility = mutableStateOf(false)
    val beautySettingsDialogVisibility = mutableStateOf(false)
    val balance = mutableFloatStateOf(0f)
    /**
     * A counter, not a stored value: each sent text bumps it, and composables that read it
     * recompose.
     */
    val modifications = mutableIntStateOf(0)
    val debug = BuildConfig.DEBUG
    // No local recording is set up.
    val trtcLocalRecording: LocalRecording? = null
    /**
     * A fair, bounded queue of animation URIs read by SVGAPlayer; offer drops an animation rather
     * than blocking when 128 are already waiting.
     */
    val giftAnimationQueue = ArrayBlockingQueue<Uri>(128, true)

    // Mini chat: a text message to the other side, shown in the panel once sent.
    val opSendTextMsg by lazy {
        // Lazy, so target(), which a subclass implements, is first called when a message is sent
        // rather than during construction.
        AsyncOperation<String, Boolean>(this, false, { send(ChatContent(1, target(), text = it)) }) { _, _ ->
            modifications.intValue++
        }
    }
    // A sent gift's animation plays here, as in the chat, and the gift sheet shows the balance less its price.
    private val opSendGift by lazy {
        // The pair carries the gift and how many are sent, and the callback unpacks it to queue
        // the animation only when donghua_image is non-empty.
        AsyncOperation<Pair<Gift, Int>, Boolean>(this, false, { sendGift(it.first.id, target(), it.second) }) { _, (gift, count) ->
            gift.donghua_image?.takeIf { it.isNotEmpty() }?.let { giftAnimationQueue.offer(Uri.parse(it)) }
            // The cached score drops by price times count, so a score of 100 with money 10 and
            // count 3 leaves 70; a null score counts as 0, and nothing changes when no LoginInfo
            // is memoized.
            useMemo(this, LoginInfo::class.java)?.let { memo(LoginInfo::class.java, it.copy(score = (it.score ?: 0F) - gift.money * count)) }
        }
    }

    /**
     * Hooks for recording the call on the device; stop's save argument decides whether the
     * recording is kept.
     */
    interface LocalRecording {
        fun start()
        fun stop(save: Boolean)
    }

    /**
     * The other user's id, used as the receiver of texts and gifts.
     */
    abstract fun target(): Int

    abstract fun callId(): String

    open fun showSmallWindow(standalone: Boolean = false) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The other side's answer (CMD_ANSWER) and hang-up (CMD_HANGUP) move the call state.
        trtc.setListener(
            TRTCCloudListenerImpl(
                onTargetHangup = { callState.intValue = 3 },
                onTargetAnswered = { callState.intValue = 2 },
            )
        )
        // The call's camera frames pass through the build's beauty engine, with the saved settings of the build's
        // editor (FaceUnity's factory reads its own).
        trtc.processLocalVideoWith(beautySdk)
        // Only Zego and the default TRTC engine get settings applied at start, taken from the
        // memoized settings or from a fresh default object when none were saved; any other engine
        // is left as it is.
        when (val sdk = beautySdk) {
            is ZegoSdk -> sdk.beautifyBySettings(trtc, useMemo(this, ZegoBeautySettings::class.java) ?: ZegoBeautySettings())
            is TRTCDefaultSdk -> sdk.beautifyBySettings(trtc, useMemo(this, TRTCBeautySettings::class.java) ?: TRTCBeautySettings())
        }
    }

    /**
     * Empty, so call screens have no top bar.
     */
    @Composable
    override fun TopBar() {
    }

    @Composable
    override fun Page(backgroundColor: Color) {
        // The base page always gets the dark call colour, whatever backgroundColor is passed in.
        super.Page(Color(0xFF221038))
        // The sheet is composed only while visible, and TheBottomSheet is given the same state, so
        // it can close itself by clearing it.
        if (giftPickerVisibility.value) {
            TheBottomSheet(giftPickerVisibility, false) {
                // The !! means opening the gift sheet needs a memoized LoginInfo; the sheet is
                // hidden before the gift request is sent.
                GiftDialog(
                    modifier = Modifier.fillMaxWidth().fillMaxHeight(0.4F),
                    loginInfo = useMemo(this, LoginInfo::class.java)!!,
                    onSendGift = { gift, count ->
                        giftPickerVisibility.value = false
                        opSendGift.call(Pair(gift, count))
                    },
                    onCharge = { WebActivity.start(this, "https://app.example/h5/#/pages/diamond/diamond", "充值钻石") },
                )
            }
        }
        if (beautySettingsDialogVisibility.value) {
            TheBottomSheet(beautySettingsDialogVisibility) {
                // One close action shared by every body; each onSave stores first and then closes.
                val onClose = { beautySettingsDialogVisibility.value = false }
                // the bodies are drawn for BeautySettingsActivity's black page
                val ground = Modifier.background(Color.Black)
                // Each cast expects beautySdk to be the engine that its flag names; FaceUnity is
                // checked before Zego, and the TRTC default body is the fallback.
                if (BuildConfig.FEATURE_USE_FACE_UNIT) {
                    // FaceUnity saves by persisting its factory's data, while Zego and TRTC save
                    // their settings object through memo, the same store that onCreate reads on
                    // the next call.
                    FaceUnitBody(ground, onLoad = { (beautySdk as FaceUnitSdk).factory as PersistableFaceUnityDataFactory }, onClose = onClose, onSave = { it.persist(); onClose() })
                } else if (BuildConfig.FEATURE_USE_ZEGO) {
                    ZegoBody(ground, sdk = beautySdk as ZegoSdk, onClose = onClose, onLoad = { useMemo(this, ZegoBeautySettings::class.java) ?: ZegoBeautySettings() }, onSave = { memo(ZegoBeautySettings::class.java, it); onClose() })
                } else {
                    TRTCBody(ground, cloud = trtc, sdk = beautySdk as TRTCDefaultSdk, onLoad = { useMemo(this, TRTCBeautySettings::class.java) ?: TRTCBeautySettings() }, onClose = onClose, onSave = { memo(TRTCBeautySettings::class.java, it); onClose() })
                }
            }
        }
        // The player fills the screen and plays URIs from the queue that opSendGift adds to.
        SVGAPlayer(Modifier.fillMaxSize(), giftAnimationQueue)
    }
}
