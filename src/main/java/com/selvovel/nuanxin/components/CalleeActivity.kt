/*
 * Runs the incoming-call screen of a voice or video call on TRTC for the user being called. The
 * launching Intent, built by forward() or resume(), supplies the call type, room id and caller.
 * localRoomInfoState reads these lazily and shares them with child composables through
 * LocalCalleeRoomInfoState. callState drives everything: 1 shows the ringing UI, and answering
 * passes a permission check and a server answer before setting 2, which starts audio, timing and
 * recording. Rejection, hangup buttons or a billing failure set 3, which tears these down and
 * calls hangup(); AVCallFloatWindow either sits over this activity or replaces it while the call
 * continues.
 */
package com.selvovel.nuanxin.components

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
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
import com.selvovel.nuanxin.api.httpAnswer
import com.selvovel.nuanxin.api.httpHangup
import com.selvovel.nuanxin.base.Coroutines
import com.selvovel.nuanxin.procedures.CheckPermissions
import com.selvovel.nuanxin.trtc.AVCallFloatWindow
import com.selvovel.nuanxin.trtc.AVCallTiming
import com.selvovel.nuanxin.trtc.GenerateTestUserSig
import com.selvovel.nuanxin.utils.showV2Dialog
import com.selvovel.nuanxin.web.WebActivity
import com.tencent.trtc.TRTCCloudDef
import kotlin.math.roundToInt
import org.greenrobot.eventbus.Subscribe

class CalleeActivity : CallActivity() {
    /**
     * Permission gate used by answer(). On success it reads room_id from params, the Bundle that
     * answer() hands to run, tells the server the call is answered, sends CMD_ANSWER into the room
     * and moves to state 2; a null params leaves the call ringing. A refusal ends the call at once
     * through hangup().
     */
    private val checker = CheckPermissions(this, PERMISSIONS) { success, params ->
        if (success) {
            params?.let {
                Coroutines.io {
                    // State 2 is set only inside onSuccess, so a failed answer request leaves the
                    // ringing UI in place.
                    httpAnswer(it.getInt("room_id")).onSuccess {
                        // 发送通话开始信令
                        trtc?.sendCustomCmdMsg(CMD_ANSWER, byteArrayOf(0), true, true)
                        callState.intValue = 2
                    }
                }
            }
        } else {
            hangup()
        }
    }
    /**
     * Built on first access from the launching Intent. room_id falls back to -1 when absent, while
     * a missing caller extra or a missing LoginInfo memo throws a NullPointerException through !!.
     * Every room id, caller and callee lookup in this class goes through this one instance.
     */
    val localRoomInfoState by lazy {
        LocalCalleeRoomInfo(
            intent.getIntExtra("room_id", -1),
            intent.getParcelableExtra("caller")!!,
            useMemo<LoginInfo>()!!
        )
    }

    @Composable
    override fun PageContent(paddingValues: PaddingValues) {
        // Runs once when the screen is first composed and does not depend on callState, so
        // entering the room does not wait for answer(); local audio only starts later in state 2.
        LaunchedEffect(Unit) {
            startup()
        }

        // The conversation with the caller is created only when the mini-chat feature is built in;
        // otherwise conversation is never set here before being passed to VideoCalling.
        if (BuildConfig.FEATURE_MINI_CHAT) {
            LaunchedEffect(Unit) {
                Coroutines.io {
                    createConversation(localRoomInfoState.caller.id).onSuccess {
                        conversation.value = it
                    }
                }
            }
        }

        // Keeps the floating window in step with localPreviewFirst, which the in-activity window's
        // click handler toggles.
        LaunchedEffect(localPreviewFirst.value) {
            AVCallFloatWindow.switch(localPreviewFirst.value)
        }

        // Keyed on callState, so the start and stop side effects run once per transition rather
        // than on every recomposition.
        LaunchedEffect(callState.intValue) {
            if (callState.intValue == 2) {
                // 开启本地音频往TRTC SDK发送
                trtc?.startLocalAudio(TRTCCloudDef.TRTC_AUDIO_QUALITY_SPEECH)
                // 开始计时
                AVCallTiming.start()
                // 开始录制
                trtcLocalRecording?.start();
                // Video calls put up the floating window as soon as they connect; voice calls only
                // get it when the user asks through onUseSmallWindow.
                if (callType == 2) {
                    showSmallWindow()
                }
            }
            // State 3 is the single teardown path: rejection, both hangup buttons and a Billing
            // failure all land here, and hangup() then finishes the activity.
            if (callState.intValue == 3) {
                // 停止本地音频往TRTC SDK发送
                trtc?.stopLocalAudio()
                // 停止计时
                AVCallTiming.stop()
                // 结束录制
                trtcLocalRecording?.stop(true);
                hangup()
            }
        }

        // Publishes the room info so nested composables can read roomId, caller and callee without
        // taking them as parameters.
        CompositionLocalProvider(
            LocalCalleeRoomInfoState provides localRoomInfoState
        ) {
            // States other than 1 and 2 render nothing, so in state 3 the screen is empty while
            // hangup() finishes the activity.
            when (callState.intValue) {
                //响铃界面
                1 -> Ringing(
                    Modifier.fillMaxSize(),
                    callType,
                    onReject = { callState.intValue = 3 },
                    onAnswer = { answer() },
                )

                2 -> {
                    // 设置麦克风静音
                    LaunchedEffect(mute.value) {
                        // Re-run whenever mute flips, so the SDK's microphone state follows the
                        // toggle that both calling screens send.
                        trtc.muteLocalAudio(mute.value)
                    }
                    // 设置扬声器
                    LaunchedEffect(ringtone.value) {
                        // Same pattern for the audio route: it is re-applied on every ringtone
                        // toggle, with true selecting route 1 and false route 0.
                        trtc.setAudioRoute(if (ringtone.value) 1 else 0)
                    }
                    // Billing reports the balance as a float, and the screens receive it rounded,
                    // so 12.6 shows as 13 and 12.4 as 12. Any billing failure ends the call
                    // through state 3.
                    Billing(
                        localRoomInfoState.roomId,
                        onBalanceFetched = { balance.floatValue = it },
                        onFailed = {
                            callState.intValue = 3
                        })
                    // Call types other than 1 and 2 show nothing here, and startup() throws for
                    // them when entering the room.
                    when (callType) {
                        1 -> VoiceCalling(
                            Modifier.fillMaxSize(),
                            localRoomInfoState.roomId,
                            localRoomInfoState.caller,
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
                                    this@CalleeActivity,
                                    "https://recharge.example/h5/#/pages/diamond/diamond",
                                    "钻石充值"
                                )
                            },
                            onLackOfBalance = {
                                showV2Dialog(V2Dialog {
                                    LackOfBalanceDialog(
                                        onAction = {
                                            hideDialog(it)
                                            WebActivity.start(
                                                this@CalleeActivity,
                                                "https://recharge.example/h5/#/pages/diamond/diamond",
                                                "充值钻石"
                                            )
                                        }
                                    )
                                })
                            }
                        )

                        // localPreviewFirst is passed negated, the opposite of the value given to
                        // AVCallFloatWindow.switch, so the main view and the floating window
                        // always take opposite roles.
                        2 -> VideoCalling(
                            Modifier.fillMaxSize(),
                            localRoomInfoState.roomId,
                            keyboardHeight.intValue,
                            conversation.value,
                            modifications.intValue,
                            mute.value,
                            ringtone.value,
                            !localPreviewFirst.value,
                            localRoomInfoState.caller,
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
                                    this@CalleeActivity,
                                    "https://recharge.example/h5/#/pages/diamond/diamond",
                                    "钻石充值"
                                )
                            },
                            onLackOfBalance = {
                                showV2Dialog(V2Dialog {
                                    LackOfBalanceDialog(
                                        onAction = {
                                            hideDialog(it)
                                            WebActivity.start(
                                                this@CalleeActivity,
                                                "https://recharge.example/h5/#/pages/diamond/diamond",
                                                "充值钻石"
                                            )
                                        }
                                    )
                                })
                            },
                            onSendTextMsg = { opSendTextMsg.call(it) }
                        )
                    }
                }
            }
        }
    }

    /**
     * Names the remote party for the parent class as the caller's user id.
     */
    override fun target(): Int {
        return localRoomInfoState.caller.id
    }


    /**
     * With standalone true, the call is handed to an overlay window and this activity finishes,
     * which needs the draw-over-apps permission. Without that permission, the user is sent to the
     * system overlay settings for this package and the call stays on screen. With standalone
     * false, the window is shown on top of the running activity and acts as a preview swap
     * control.
     */
    override fun showSmallWindow(standalone: Boolean) {
        if (standalone) {
            if (Settings.canDrawOverlays(this)) {
                val view = AVCallFloatWindow.show(
                    this,
                    localRoomInfoState.caller,
                    frontCamera.value,
                    callType
                )

                AVCallFloatWindow.switch(true, frontCamera.value)
                AVCallFloatWindow.standalone()
                // Clicking the standalone window reopens this screen through resume(), carrying
                // the current camera, speaker and mute flags. A voice-call window is hidden first,
                // while a video-call window is left showing.
                AVCallFloatWindow.onClick {
                    if (callType == 1) {
                        AVCallFloatWindow.hide(view.context)
                    }

                    // 恢复通话界面
                    resume(
                        it.context,
                        callType,
                        localRoomInfoState,
                        frontCamera.value,
                        ringtone.value,
                        mute.value
                    )
                }
                // Finishing here leaves the floating window as the only UI until its click handler
                // resumes the screen.
                finish()
            } else {
                val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION)
                intent.data = Uri.fromParts("package", packageName, null)
                startActivity(intent)
            }
        } else {
            AVCallFloatWindow.show(this, localRoomInfoState.caller, frontCamera.value, callType)
            AVCallFloatWindow.switch(false, frontCamera.value)
            // Each click toggles localPreviewFirst, which the LaunchedEffect in PageContent
            // forwards to AVCallFloatWindow.switch.
            AVCallFloatWindow.onClick {
                localPreviewFirst.value = !localPreviewFirst.value
            }
        }
    }

    /**
     * The room id doubles as the call identifier; for example, room 1234 gives "1234".
     */
    override fun callId(): String {
        return localRoomInfoState.roomId.toString()
    }

    // 礼物特效事件订阅
    @Subscribe
    @Throws(InterruptedException::class)
    fun handleGiftEffectEvent(e: GiftEffectEvent) {
        // Only gifts addressed to this callee are queued for animation, and the @Throws
        // declaration covers an interrupted put.
        if (e.toUserId == localRoomInfoState.callee.id) {
            giftAnimationQueue.put(e.resource)
        }
    }

    //进入房间拉流
    private fun startup() {
        // The user signature is generated locally from the string form of the callee id, and
        // roomId is the room whose id arrived in the launching Intent.
        val trtcParams = TRTCCloudDef.TRTCParams().apply {
            // TRTC SDKAppID
            sdkAppId = 0
            roomId = localRoomInfoState.roomId
            userId = localRoomInfoState.callee.id.toString()
            userSig = GenerateTestUserSig.genTestUserSig(userId)
        }
        // The SDK scene follows callType; any other type, for example 3, throws before the room is
        // entered.
        trtc.enterRoom(
            trtcParams, when (callType) {
                1 -> TRTCCloudDef.TRTC_APP_SCENE_AUDIOCALL
                2 -> TRTCCloudDef.TRTC_APP_SCENE_VIDEOCALL
                else -> throw IllegalStateException("Unknown call type")
            }
        )
    }

    /**
     * Only packages the room id and starts the permission check; the server answer happens in
     * checker's callback once permissions are granted.
     */
    fun answer() {
        Bundle().apply {
            putInt("room_id", localRoomInfoState.roomId)
        }.let {
            checker.run(
                it,
                "音视频通话功能，需要您明确授予我们访问您的摄像头和音频采集设备。",
            )
        }
    }

    // 挂断
    private fun hangup() {
        // UI cleanup runs before the network request so the screen closes at once. The CMD_HANGUP
        // signal, stopping the views and leaving the room all run afterwards, and only if
        // httpHangup succeeds.
        AVCallFloatWindow.hide(this)
        // 停止计时
        AVCallTiming.stop()
        // 退出当前Activity
        finish()
        Coroutines.io {
            // 发送挂断请求
            httpHangup(localRoomInfoState.roomId).onSuccess {
                // 发送挂断信令
                trtc.sendCustomCmdMsg(CMD_HANGUP, byteArrayOf(0), true, true)
                trtc.stopLocalPreview()
                trtc.stopAllRemoteView()
                trtc.exitRoom()
                // A review screen opens only for video calls where the callee is the paying user
                // and the result has a positive score and duration, with debug able to replace
                // that last check. For example, type 2, fufei_user_id equal to the callee id,
                // score 4 and tonghua_shichang 120 forwards 4.0 and 120.
                if (
                    BuildConfig.FEATURE_REVIEW_CALL &&
                    // 视频通话
                    it.type == 2 &&
                    // 付费用户是被叫用户
                    it.fufei_user_id == localRoomInfoState.callee.id &&
                    // 通话评分大于0且通话时长大于0
                    (it.score > 0 && it.tonghua_shichang > 0 || debug)
                ) {
                    ReviewActivity.forward(
                        this@CalleeActivity,
                        localRoomInfoState.caller,
                        it.score.toFloat(),
                        it.tonghua_shichang
                    )
                }
            }
        }
    }

    companion object {
        /**
         * Microphone and camera are both requested for every answer, voice calls included.
         */
        val PERMISSIONS = arrayOf(
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA,
        )

        /**
         * Packs the call into the Intent extras that this activity reads back: type, room_id and
         * caller here, plus the flag extras.
         */
        fun forward(
            context: Context,
            type: Int,
            roomId: Int,
            caller: SocialUser,
            ringtone: Boolean = false,
            mute: Boolean = false,
            frontCamera: Boolean = true,
            resume: Boolean = false
        ) {
            Intent(context, CalleeActivity::class.java).apply {
                // 通话类型：语音/视频
                putExtra("type", type)
                // 创建房间得到的RoomId
                putExtra("room_id", roomId)
                // 主叫用户信息
                putExtra("caller", caller)
                // 默认开启前置摄像头
                putExtra("front_camera", frontCamera)
                // 扬声器外放
                putExtra("ringtone", ringtone)
                // 默认麦克风开启
                putExtra("mute", mute)
                // 是否恢复通话界面
                putExtra("resume", resume)
            }.let {
                // Starting an activity from a non-Activity context requires
                // FLAG_ACTIVITY_NEW_TASK, otherwise Android throws.
                if (context !is Activity) {
                    it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(it)
            }
        }

        /**
         * Reopens the screen for an ongoing call with resume set to true, taking the room id and
         * caller from the saved room info so they match the original launch.
         */
        fun resume(
            context: Context,
            type: Int,
            roomInfo: LocalCalleeRoomInfo,
            frontCamera: Boolean = true,
            ringtone: Boolean,
            mute: Boolean
        ) {
            forward(
                context,
                type = type,
                roomId = roomInfo.roomId,
                caller = roomInfo.caller,
                ringtone = ringtone,
                mute = mute,
                frontCamera = frontCamera,
                resume = true
            )
        }
    }
}
