package com.selvovel.nuanxin.trtc

import com.tencent.trtc.TRTCCloud
import com.tencent.trtc.TRTCCloudDef

/**
 * T is the settings type; the default beautifyBySettings ignores it.
 */
interface BeautySdk<T> {
    fun onGLContextCreated()
    fun onGlContextDestroy()
    /**
     * Returns the texture id handed on for rendering.
     */
    fun onProcessVideoFrame(srcFrame: TRTCCloudDef.TRTCVideoFrame): Int
    fun beautifyBySettings(trtc: TRTCCloud? = null, settings: T) {}
}
