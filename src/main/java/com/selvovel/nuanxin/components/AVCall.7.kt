/*
 * Composable helpers for an audio or video call. They draw a TRTC video stream into an Android
 * view, loop a ring sound while composed, and poll billing for a room every minute. A minutes
 * formatter and preview screens sit alongside them. Each helper ties its resource to its own
 * composition lifecycle; they share no state.
 */
package com.selvovel.nuanxin.components

import android.media.AudioManager
import android.media.MediaPlayer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.viewinterop.AndroidView
import com.selvovel.nuanxin.R
import com.selvovel.nuanxin.api.Conversation
import com.selvovel.nuanxin.api.SocialUser
import com.selvovel.nuanxin.api.httpBilling
import com.selvovel.nuanxin.base.Coroutines
import com.selvovel.nuanxin.trtc.AVCallTiming
import com.tencent.rtmp.ui.TXCloudVideoView
import com.tencent.trtc.TRTCCloud
import com.tencent.trtc.TRTCCloudDef
import java.util.Locale
import kotlinx.coroutines.delay

@Composable
fun TRTCVideoRenderer(
    modifier: Modifier = Modifier,
    trtc: TRTCCloud,
    userId: String,
    remote: Boolean,
) {
    // The view is kept in state so the effect re-runs once AndroidView's update step supplies it.
    // Until then the effect returns without starting any stream.
    val videoView = remember { mutableStateOf<TXCloudVideoView?>(null) }
    LaunchedEffect(videoView.value, remote) {
        val view = videoView.value ?: return@LaunchedEffect
        // A remote user's big stream is drawn into the view; otherwise the local preview is
        // started in it.
        if (remote) trtc.startRemoteView(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG, view)
        else trtc.startLocalPreview(true, view)
    }
    AndroidView(
        factory = { TXCloudVideoView(it) },
        modifier = modifier,
        update = { videoView.value = it }
    )
}

@Preview
@Composable
private fun PreviewMiniChatInput() {
    MiniChatInput(modifier = Modifier.fillMaxWidth())
}

@Preview
@Composable
fun PreviewVoiceCalling() {
    VoiceCalling(
        modifier = Modifier.fillMaxSize(),
        roomId = 0,
        target = SocialUser(id = 1, nickname = "李白"),
        duration = AVCallTiming.duration.intValue,
        inPreview = true,
    )
}

@Preview
@Composable
fun PreviewVideoCalling() {
    VideoCalling(
        modifier = Modifier.fillMaxSize(),
        roomId = 0,
        miniChatConversation = Conversation(0, 0, 0),
        target = SocialUser(id = 1, nickname = "李白"),
        inPreview = true,
    )
}

@Composable
fun Ring() {
    val context = LocalContext.current
    val ring = remember { mutableStateOf<MediaPlayer?>(null) }
    // The constant key starts the player once when Ring enters composition and releases it only
    // when Ring leaves.
    DisposableEffect(
        ""
    ) {
        try {
            val mp = MediaPlayer.create(context, R.raw.ring)
            mp.setAudioStreamType(AudioManager.STREAM_MUSIC)
            mp.setVolume(1f, 1f)
            mp.isLooping = true
            mp.start()
            ring.value = mp
        } catch (e: Exception) {
            e.printStackTrace()
        }
        onDispose {
            ring.value?.release()
            ring.value = null
        }
    }
}

@Composable
fun Billing(
    roomId: Int,
    onBalanceFetched: ((Float) -> Unit)? = null,
    onFailed: () -> Unit,
) {
    // Keying on roomId means a new room cancels the previous polling job and starts a fresh one.
    DisposableEffect(
        roomId
    ) {
        val roomJob = Coroutines.io {
            try {
                while (true) {
                    val check = httpBilling(roomId)
                    // The first failed response calls onFailed once and stops polling. An
                    // exception also stops polling, but without calling onFailed.
                    if (check.isFailure) {
                        onFailed()
                        break
                    }
                    onBalanceFetched?.invoke(check.getOrThrow())
                    // 60 * 1000 ms waits one minute between billing checks.
                    delay(60 * 1000)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        onDispose {
            roomJob.cancel()
        }
    }
}

/**
 * The receiver is taken as total minutes: 135 gives hour 2 and minute 15, producing "2小时15分钟".
 */
fun Int.asMinutes(): String {
    val hour = this / 60
    val minute = this % 60
    return "${hour}小时${minute}分钟"
}
