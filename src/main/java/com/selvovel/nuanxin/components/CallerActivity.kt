/*
 * Runs the caller's side of a TRTC voice or video call and renders its screens with Compose. Room
 * id and callee come from launch extras, and the caller comes from the stored LoginInfo. The
 * shared callState value moves from 1 (calling) to 2 (connected) to 3 (ended). Effects keyed on it
 * start or stop audio, timing and recording, and reaching 3 runs hangup. The floating-window
 * helpers hand a live call to an overlay and relaunch this activity through resume when the
 * overlay is clicked.
 */
package com.selvovel.nuanxin.components

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import com.selvovel.nuanxin.BuildConfig
import com.selvovel.nuanxin.GiftEffectEvent
import com.selvovel.nuanxin.useMemo
import com.selvovel.nuanxin.api.LoginInfo
import com.selvovel.nuanxin.api.SocialUser
import com.selvovel.nuanxin.api.createConversation
import com.selvovel.nuanxin.api.httpHangup
import com.selvovel.nuanxin.base.Coroutines
import com.selvovel.nuanxin.trtc.AVCallFloatWindow
import com.selvovel.nuanxin.trtc.AVCallTiming
import com.selvovel.nuanxin.trtc.GenerateTestUserSig
import com.selvovel.nuanxin.utils.showV2Dialog
import com.selvovel.nuanxin.web.WebActivity
import com.tencent.trtc.TRTCCloudDef
import org.greenrobot.eventbus.Subscribe
import kotlin.math.roundToInt

class CallerActivity : CallActivity() {
    /**
     * Built lazily from the intent on first access. A missing room id becomes 0 and a missing
     * callee becomes a placeholder user with id 0. The !! throws if no LoginInfo is stored, so the
     * first access fails on a logged-out session.
     */
    private val localRoomInfoState: LocalCallerRoomInfo by lazy {
        val roomId = intent.getIntExtra("room_id", 0)
        val callee = intent.getParcelableExtra<SocialUser>("callee") ?: SocialUser(0, "???")
        val myself = useMemo<LoginInfo>()!!
        LocalCallerRoomInfo(roomId, myself, callee)
    }

    @Composable
    override fun PageContent(paddingValues: PaddingValues) {
        // Keyed on Unit, so the room is entered once when this content first enters composition,
        // not on every recomposition.
        LaunchedEffect(Unit) {
            startup()
        }
        // Runs only when the mini-chat feature is built in; a failed createConversation leaves
        // conversation unchanged.
        if (BuildConfig.FEATURE_MINI_CHAT)
            LaunchedEffect(Unit) {
                Coroutines.io {
                    val result = createConversation(
                        localRoomInfoState.callee.id
                    ).getOrNull()
                    result?.let { conversation.value = result }
                }
            }
        // Re-runs whenever localPreviewFirst flips, which swaps which camera view the floating
        // window shows.
        LaunchedEffect(localPreviewFirst.value) {
            AVCallFloatWindow.switch(localPreviewFirst.value, frontCamera.value)
        }
        // Recording is stopped before hangup because hangup finishes the activity. Any path that
        // sets callState to 3 (cancel, hang-up button, billing failure) ends up here.
        LaunchedEffect(callState.intValue) {
            // 2: call connected
            if (callState.intValue == 2) {
                trtc?.startLocalAudio(TRTCCloudDef.TRTC_AUDIO_QUALITY_SPEECH)
                AVCallTiming.start()
                trtcLocalRecording?.start()
                // 2: video call
                if (callType == 2) {
                    showSmallWindow()
                }
            }
            // 3: call ended
            if (callState.intValue == 3) {
                trtc?.stopLocalAudio()
                AVCallTiming.stop()
                trtcLocalRecording?.stop(true)
                hangup()
            }
        }
        CompositionLocalProvider(
            LocalCallerRoomInfoState provides localRoomInfoState,
        ) {
            // State 3 has no branch, so the screen renders nothing while hangup tears down.
            when (callState.intValue) {
                1 -> Calling(
                    Modifier.fillMaxSize(),
                    onBackPressedDispatcher,
                    onCancel = { callState.intValue = 3 }
                )

                2 -> {
                    // These effects exist only in state 2, so mute and audio route are applied
                    // when the call connects and again on each toggle.
                    LaunchedEffect(mute.value) {
                        trtc.muteLocalAudio(mute.value)
                    }
                    LaunchedEffect(ringtone.value) {
                        // Route 1 is used while ringtone is true and route 0 otherwise.
                        trtc.setAudioRoute(if (ringtone.value) 1 else 0)
                    }
                    // Billing is skipped in debug builds; its onFailed ends the call through state
                    // 3. The balance shown is the float rounded with roundToInt, so 12.5 displays
                    // as 13 and 12.4 as 12.
                    if (!debug) {
                        Billing(
                            localRoomInfoState.roomId,
                            onBalanceFetched = { balance.floatValue = it },
                            onFailed = { callState.intValue = 3 }
                        )
                    }
                    // Only types 1 and 2 render a call screen; startup already throws for any
                    // other type.
                    when (callType) {
                        // voice call
                        1 -> VoiceCalling(
                            Modifier.fillMaxSize(),
                            localRoomInfoState.roomId,
                            localRoomInfoState.callee,
                            AVCallTiming.duration.intValue,
                            balance.floatValue.roundToInt(),
                            mute.value,
                            ringtone.value,
                            onHangup = { callState.intValue = 3 },
                            onMute = { mute.value = !mute.value },
                            onRingtone = { ringtone.value = !ringtone.value },
                            onSendGift = { giftPickerVisibility.value = true },
                            onUseSmallWindow = { showSmallWindow(true) },
                            onRecharge = {
                                WebActivity.start(
                                    this@CallerActivity,
                                    "https://app.example/h5/#/pages/diamond/diamond",
                                    "钻石充值"
                                )
                            },
                            onLackOfBalance = {
                                showV2Dialog(V2Dialog(content = { dialogId ->
                                    LackOfBalanceDialog(
                                        onAction = {
                                            hideDialog(dialogId)
                                            WebActivity.start(
                                                this@CallerActivity,
                                                "https://app.example/h5/#/pages/diamond/diamond",
                                                "充值钻石"
                                            )
                                        })
                                }))
                            })

                        // video call
                        2 -> VideoCalling(
                            Modifier.fillMaxSize(),
                            localRoomInfoState.roomId,
                            keyboardHeight.intValue,
                            conversation.value,
                            modifications.intValue,
                            mute.value,
                            ringtone.value,
                            !localPreviewFirst.value,
                            localRoomInfoState.callee,
                            AVCallTiming.duration.intValue,
                            balance.floatValue.roundToInt(),
                            trtc,
                            onModifyBeautySettings = { beautySettingsDialogVisibility.value = true },
                            onSendGift = { giftPickerVisibility.value = true },
                            onHangup = { callState.intValue = 3 },
                            onMute = { mute.value = !mute.value },
                            onRingtone = { ringtone.value = !ringtone.value },
                            onSwitchCamera = {
                                frontCamera.value = !frontCamera.value
                                trtc.switchCamera()
                            },
                            onUseSmallWindow = { showSmallWindow(true) },
                            onRecharge = {
                                WebActivity.start(
                                    this@CallerActivity,
                                    "https://app.example/h5/#/pages/diamond/diamond",
                                    "钻石充值"
                                )
                            },
                            onLackOfBalance = {
                                showV2Dialog(V2Dialog(content = { dialogId ->
                                    LackOfBalanceDialog(
                                        onAction = {
                                            hideDialog(dialogId)
                                            WebActivity.start(
                                                this@CallerActivity,
                                                "https://app.example/h5/#/pages/diamond/diamond",
                                                "充值钻石"
                                            )
                                        })
                                }))
                            },
                            onSendTextMsg = { opSendTextMsg.call(it) })
                    }
                }
            }
        }
    }

    /**
     * Identifies the remote party by the callee's user id.
     */
    override fun target(): Int {
        return localRoomInfoState.callee.id
    }

    /**
     * Does nothing unless the small-window feature is built in. Standalone mode moves the call
     * into an overlay and closes this screen. The other mode shows the overlay alongside the
     * activity as a second camera view.
     */
    override fun showSmallWindow(standalone: Boolean) {
        if (BuildConfig.FEATURE_SMALL_WINDOW) {
            if (standalone) {
                // Without overlay permission the user is sent to the system settings and the
                // activity stays open, so the user must trigger this again after granting.
                if (Settings.canDrawOverlays(this)) {
                    val floatWindow = AVCallFloatWindow.show(
                        this,
                        localRoomInfoState.callee,
                        frontCamera.value,
                        callType
                    )
                    AVCallFloatWindow.switch(true, frontCamera.value)
                    AVCallFloatWindow.standalone()
                    // A click relaunches this activity with the current camera, ringtone and mute
                    // flags. For voice calls the overlay is hidden first, while a video overlay
                    // stays until the relaunched screen handles it.
                    AVCallFloatWindow.onClick {
                        if (callType == 1) {
                            AVCallFloatWindow.hide(floatWindow.context)
                        }
                        resume(
                            it.context,
                            callType,
                            localRoomInfoState,
                            frontCamera.value,
                            ringtone.value,
                            mute.value
                        )
                    }
                    finish()
                } else {
                    val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION)
                    // Targets the permission screen at this app's own package.
                    intent.data = Uri.fromParts("package", packageName, null)
                    startActivity(intent)
                }
            } else {
                AVCallFloatWindow.show(this, localRoomInfoState.callee, frontCamera.value, callType)
                AVCallFloatWindow.switch(false, frontCamera.value)
                // In the in-activity mode a click only swaps which preview is shown first, and the
                // effect on localPreviewFirst updates the window.
                AVCallFloatWindow.onClick {
                    localPreviewFirst.value = !localPreviewFirst.value
                }
            }
        }
    }

    // 礼物效果播放
    @Subscribe
    @Throws(InterruptedException::class)
    fun handleGiftEffectEvent(e: GiftEffectEvent) {
        // Events for any other recipient are ignored; matching ones are queued for playback.
        if (e.toUserId == localRoomInfoState.caller.id) {
            giftAnimationQueue.put(e.resource)
        }
    }

    /**
     * The caller's numeric id becomes the TRTC user id, and the signature is generated from that
     * same string. A callType other than 1 or 2 throws IllegalStateException.
     */
    private fun startup() {
        val params = TRTCCloudDef.TRTCParams()
        // TRTC SDKAppID
        params.sdkAppId = 0
        params.roomId = localRoomInfoState.roomId
        params.userId = localRoomInfoState.caller.id.toString()
        params.userSig =
            GenerateTestUserSig.genTestUserSig(params.userId)
        trtc.enterRoom(
            params,
            when (callType) {
                2 -> TRTCCloudDef.TRTC_APP_SCENE_VIDEOCALL
                1 -> TRTCCloudDef.TRTC_APP_SCENE_AUDIOCALL
                else -> throw IllegalStateException("Unknown call type")
            }
        )
    }

    /**
     * Local cleanup and finish happen right away, and the server hangup runs on the IO dispatcher.
     * The hangup command and room exit are sent only when httpHangup returns a result, so a failed
     * request skips them here.
     */
    private fun hangup() {
        AVCallFloatWindow.hide(this)
        AVCallTiming.stop()
        finish()
        Coroutines.io {
            val result = httpHangup(
                localRoomInfoState.roomId
            ).getOrNull()
            result?.let {
                // Tells the remote side the call ended, with a one-byte payload sent reliably and
                // in order.
                trtc.sendCustomCmdMsg(CMD_HANGUP, ByteArray(1), true, true)
                trtc.stopLocalPreview()
                trtc.stopAllRemoteView()
                trtc.exitRoom()
                // 评价
                if (BuildConfig.FEATURE_REVIEW_CALL &&
                    result.type == 2 &&
                    result.fufei_user_id == localRoomInfoState.caller.id &&
                    (result.score > 0 &&
                            result.tonghua_shichang > 0 ||
                            debug)
                )
                    // Opens only when the review feature is built in, the result type is 2, and
                    // the caller is the paying user. Because && binds tighter than ||, debug
                    // bypasses only the score and duration check. For example, score 0 with debug
                    // true still opens the review when the other conditions hold.
                    ReviewActivity.forward(
                        this@CallerActivity,
                        localRoomInfoState.callee,
                        result.score.toFloat(),
                        result.tonghua_shichang
                    )
            }
        }
    }

    /**
     * The room id doubles as the call id, so 1234 becomes "1234".
     */
    override fun callId(): String {
        return localRoomInfoState.roomId.toString()
    }

    companion object {
        /**
         * Packs all call settings as extras read by this class and its base.
         */
        fun call(
            context: Context,
            type: Int,
            roomId: Int,
            callee: SocialUser,
            frontCamera: Boolean = true,
            ringtone: Boolean = false,
            mute: Boolean = false,
            resume: Boolean = false
        ) {
            val intent = Intent(context, CallerActivity::class.java)
            intent.putExtra("type", type)
            intent.putExtra("room_id", roomId)
            intent.putExtra("callee", callee)
            intent.putExtra("front_camera", frontCamera)
            intent.putExtra("ringtone", ringtone)
            intent.putExtra("mute", mute)
            intent.putExtra("resume", resume)
            // A non-activity context has no task to launch into, so a new task is requested.
            if (context !is Activity)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // When resuming, SINGLE_TOP reuses an instance already at the top of the task instead
            // of stacking a second one.
            if (resume)
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            context.startActivity(intent)
        }

        /**
         * Rebuilds a launch from the saved room info and current toggles, always marked as a
         * resume.
         */
        fun resume(
            context: Context,
            type: Int,
            roomInfo: LocalCallerRoomInfo,
            frontCamera: Boolean,
            ringtone: Boolean,
            mute: Boolean
        ) {
            call(
                context,
                type,
                roomInfo.roomId,
                roomInfo.callee,
                frontCamera,
                ringtone,
                mute,
                resume = true
            )
        }
    }
}
