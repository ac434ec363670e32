/*
 * Shows an in-call floating window through EasyWindow that holds either a TRTC video view or an
 * audio-call label with a running timer. The companion keeps at most one content view in
 * theContentView. show first hides any earlier window, then builds the content, starts the local
 * camera preview and starts the TRTC service on API 26 and above. After that, switch moves the
 * video to the remote stream, standalone lets the window react to the peer hanging up, and hide
 * clears the reference, cancels the window and stops the service.
 */
package com.selvovel.nuanxin.trtc

import android.app.Activity
import android.app.Application
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.provider.Settings
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.widget.LinearLayoutCompat

import com.hjq.window.EasyWindow
import com.hjq.window.draggable.SpringBackDraggable
import com.selvovel.nuanxin.getStatusBarHeight
import com.selvovel.nuanxin.api.SocialUser
import com.tencent.rtmp.ui.TXCloudVideoView
import com.tencent.trtc.TRTCCloud
import com.tencent.trtc.TRTCCloudDef

import kotlin.math.roundToInt

/**
 * trtc audio/video call floating window content view
 */
class AVCallFloatWindow(private val app: Application, private val target: SocialUser, private val callType: Int) : FrameLayout(app) {

    companion object {
        private const val TAG = "CallerFloatWindow"

        /**
         * The content view currently on screen, cleared by hide; switch and standalone do nothing
         * while it is null.
         */
        private var theContentView: AVCallFloatWindow? = null

        /**
         * Points the shared video view at the remote user's big stream when remote is true, or at
         * the local camera otherwise; audio calls ignore it.
         */
        fun switch(remote: Boolean, frontCamera: Boolean = true) {
            theContentView?.preview(remote, frontCamera)
        }

        fun standalone() {
            theContentView?.standalone()
        }

        fun show(
            host: Activity,
            target: SocialUser,
            frontCamera: Boolean,
            callType: Int = 2,
        ): AVCallFloatWindow {
            // Hiding also stops the TRTC service, which is started again at the end of show.
            hide(host) // before every show, must hide floating window

            val c = host
            val d = host.resources.displayMetrics.density
            val screenWidth = host.window.decorView.width
            val screenHeight = host.window.decorView.height
            // At density 3 the width is 432 px and the height is 432 * 4 / 3 = 576 px, a 3:4
            // portrait box.
            val width = (144 * d).roundToInt()
            val height = width * 4 / 3

            val content = AVCallFloatWindow(host.application, target, callType)
            theContentView = content
            content.background = ColorDrawable(Color.BLACK)
            content.preview(false, frontCamera)

            // 需要层级显示到状态栏和导航栏之上
            val window = if (Settings.canDrawOverlays(c)) {
                EasyWindow.with(host.application)
            } else {
                EasyWindow.with(host)
            }
            window
                .setContentView(theContentView)
                .setDraggable(SpringBackDraggable())
                .setTag(TAG)
                .setWidth(width)
                .setHeight(height)
                .setXOffset((screenWidth - width) / 2 - 36)
                .setYOffset((screenHeight - height) * -1 / 2 + getStatusBarHeight(c) + 36)
                .setOutsideTouchable(true)
                .show()

            // start trtc background service
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                TRTCService.start(c)
            }

            return theContentView!!
        }

        fun hide(context: Context) {
            theContentView = null
            EasyWindow.cancelByTag(TAG)
            TRTCService.stop(context)
        }

        /**
         * Call only after show, because the current content is dereferenced with !!; the handler
         * receives that content.
         */
        fun onClick(function: (AVCallFloatWindow) -> Unit = {}) {
            theContentView!!.setOnClickListener { function(theContentView!!) }
        }
    }

    // 2: video call, 1: audio call
    private var content: View = when (callType) {
        // Video calls render into this TXCloudVideoView, which preview passes to TRTC.
        2 -> TXCloudVideoView(app)
        // Audio calls get a centred vertical column of two white labels: a fixed status text and a
        // second label that AVCallTiming fills with the elapsed time.
        1 -> LinearLayoutCompat(app).apply {
            addView(TextView(app).apply {
                text = "语音通话中"
                textSize = 14f
                gravity = Gravity.CENTER
                setTextColor(Color.WHITE)
            })
            addView(TextView(app).apply {
                textSize = 14f
                gravity = Gravity.CENTER
                setTextColor(Color.WHITE)
            }.also { AVCallTiming.update(it) })
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            orientation = LinearLayoutCompat.VERTICAL
            setVerticalGravity(Gravity.CENTER)
            setHorizontalGravity(Gravity.CENTER)
        }
        else -> error("illegal call type")
    }
    /**
     * The shared TRTCCloud instance, fetched on first use.
     */
    private val trtc by lazy { TRTCCloud.sharedInstance(app) }

    private fun standalone() {
        // When the peer leaves or sends the hang-up command, the listener stops local and remote
        // video, exits the room, hides the window and resets the call timer.
        trtc.setListener(
            TRTCCloudListenerImpl(
                onTargetHangup = {
                    trtc.stopLocalPreview()
                    trtc.stopAllRemoteView()
                    trtc.exitRoom()
                    hide(context)
                    AVCallTiming.stop()
                }
            )
        )
    }

    private fun preview(remote: Boolean, frontCamera: Boolean = true) {
        // Only video calls preview, so the cast to TXCloudVideoView matches what the constructor
        // built for callType 2.
        if (callType == 2) {
            if (remote) {
                trtc.startRemoteView(target.id.toString(), TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG, content as TXCloudVideoView) // must stop remote when hangup
            } else {
                trtc.startLocalPreview(frontCamera, content as TXCloudVideoView)
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The content is added only when the view is attached to the window.
        addView(content)
    }
}
