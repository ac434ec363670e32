/*
 * Adapts FaceUnity to BeautySdk: when the GL context appears it initialises the integration and
 * then binds the factory's renderer. Each frame's texture is processed at the frame's size, and
 * the new texture id is returned.
 */
package com.selvovel.nuanxin.trtc

import com.faceunity.nama.data.FaceUnityDataFactory
import com.tencent.trtc.TRTCCloudDef

import lib.rchz.fu.FaceUnityIntegration

class FaceUnitSdk(val factory: FaceUnityDataFactory) : BeautySdk<Any?> {
    override fun onGLContextCreated() {
        FaceUnityIntegration.onGLContextCreated()
        factory.bindCurrentRenderer()
    }

    override fun onGlContextDestroy() {
        FaceUnityIntegration.onGLContextDestroy()
    }

    override fun onProcessVideoFrame(srcFrame: TRTCCloudDef.TRTCVideoFrame): Int =
        FaceUnityIntegration.processVideoFrame(srcFrame.texture.textureId, srcFrame.width, srcFrame.height)
}
