/*
 * Defines a pluggable beauty engine and wires it into TRTC's local video pipeline. beautySdkOf
 * picks an implementation from build flags. processLocalVideoWith registers a 2D-texture frame
 * listener that forwards GL context creation and destruction to the engine. For each frame, the
 * listener writes the texture id the engine returns into the output frame.
 */
package com.selvovel.nuanxin.trtc

import android.content.Context
import com.selvovel.nuanxin.BuildConfig
import com.tencent.trtc.TRTCCloud
import com.tencent.trtc.TRTCCloudDef
import com.tencent.trtc.TRTCCloudListener
import lib.rchz.fu.PersistableFaceUnityDataFactory

interface BeautySdk<T> {
    fun onGLContextCreated()
    fun onGlContextDestroy()
    fun onProcessVideoFrame(srcFrame: TRTCCloudDef.TRTCVideoFrame): Int
    /**
     * Does nothing by default; only engines that take settings override it.
     */
    fun beautifyBySettings(trtc: TRTCCloud? = null, settings: T) {}
}

/** The build's beauty engine: FaceUnity before Zego, else TRTC's own. */
fun beautySdkOf(context: Context): BeautySdk<*> =
    if (BuildConfig.FEATURE_USE_FACE_UNIT) {
        FaceUnitSdk(PersistableFaceUnityDataFactory(context, 0))
    } else if (BuildConfig.FEATURE_USE_ZEGO) {
        ZegoSdk(context)
    } else {
        TRTCDefaultSdk(context)
    }

fun TRTCCloud.processLocalVideoWith(beautySdk: BeautySdk<*>) = setLocalVideoProcessListener(
    TRTCCloudDef.TRTC_VIDEO_PIXEL_FORMAT_Texture_2D,
    TRTCCloudDef.TRTC_VIDEO_BUFFER_TYPE_TEXTURE,
    object : TRTCCloudListener.TRTCVideoFrameListener {
        override fun onGLContextCreated() {
            beautySdk.onGLContextCreated()
        }

        override fun onProcessVideoFrame(
            srcFrame: TRTCCloudDef.TRTCVideoFrame,
            dstFrame: TRTCCloudDef.TRTCVideoFrame,
        ): Int {
            // The engine's returned texture becomes the output, so returning the source id passes
            // the frame through; TRTC always gets 0 back.
            dstFrame.texture.textureId = beautySdk.onProcessVideoFrame(srcFrame)
            return 0
        }

        override fun onGLContextDestory() {
            beautySdk.onGlContextDestroy()
        }

    },
)
