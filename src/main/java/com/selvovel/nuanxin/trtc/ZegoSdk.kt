/*
 * Runs a beauty engine over each video frame's texture, creating it on the first frame inside a GL
 * context and dropping it when that context is destroyed. Until the engine's creation callback
 * runs, frames pass through untouched and incoming settings are only stored. When the callback
 * runs, it switches every effect on and replays the stored settings. savedSettings does two jobs:
 * it holds settings that are waiting for the engine, and once the engine exists it is the baseline
 * that decides whether the filter and skin files need reloading.
 */
package com.selvovel.nuanxin.trtc

import android.content.Context
import android.util.Size
import com.selvovel.nuanxin.ZegoClientImpl
import com.tencent.trtc.TRTCCloud
import com.tencent.trtc.TRTCCloudDef
import java.io.File
import lib.rchz.zego.Zego
import lib.rchz.zego.ZegoBeautySettings

class ZegoSdk(val context: Context) : BeautySdk<ZegoBeautySettings> {

    /**
     * Null before the first frame has been seen and after the GL context is destroyed.
     */
    private var zego: Zego? = null
    /**
     * Set from the moment creation is requested until its callback runs, so frames that arrive in
     * between do not start a second creation.
     */
    private var zegoIsCreating = false
    /**
     * Holds the last settings passed in. Without an engine these are the settings to replay, and
     * with one they are what filter and skin are compared against.
     */
    private var savedSettings: ZegoBeautySettings? = null

    override fun onGLContextCreated() {

    }

    override fun onGlContextDestroy() {
        // The engine goes with the GL context it ran in; the next context's first frame creates one
        // again and replays the saved settings.
        zego?.destroy()
        zego = null
    }

    override fun onProcessVideoFrame(srcFrame: TRTCCloudDef.TRTCVideoFrame): Int {
        // Read once into a local so that the null check and the processTexture call use the same
        // instance.
        val instance = zego
        if (instance == null) {
            if (!zegoIsCreating) {
                zegoIsCreating = true

                // The client is sized from this first frame's width and height only.
                Zego.create(
                    context,
                    ZegoClientImpl(context, Size(srcFrame.width, srcFrame.height))
                ) {
                    // Every effect is switched on here, and how strong each one is comes only from
                    // the set*Param calls in beautifyBySettings.
                    it.enableRosy(true)
                    it.enableWhiten(true)
                    it.enableSmooth(true)
                    it.enableSharpen(true)
                    it.enableLongChin(true)
                    it.enableSmallMouth(true)
                    it.enableMandibleSlimming(true)
                    it.enableNoseNarrowing(true)
                    it.enableFaceShortening(true)
                    it.enableNoseLengthening(true)
                    it.enableForeheadShortening(true)
                    it.enableWrinklesRemoving(true)
                    it.enableDarkCirclesRemoving(true)
                    it.enableCheekboneSlimming(true)
                    it.enableEyesBrightening(true)
                    it.enableFaceLifting(true)
                    it.enableBigEye(true)
                    it.enableTeethWhitening(true)
                    it.enableAcneRemoving(true)
                    it.enableClarity(true)

                    zego = it
                    // savedSettings is cleared before the replay so filter and skin compare
                    // against null and are always applied, even an empty name, since "" != null.
                    val pending = savedSettings
                    if (pending != null) {
                        savedSettings = null
                        beautifyBySettings(settings = pending)
                    }
                    // Cleared only inside the callback, so frames keep passing through unprocessed
                    // until creation finishes.
                    zegoIsCreating = false
                }
            }

            // With no engine yet, the caller gets the input texture back unchanged.
            return srcFrame.texture.textureId
        }

        return instance.processTexture(srcFrame.texture.textureId, srcFrame.width, srcFrame.height)
    }

    override fun beautifyBySettings(trtc: TRTCCloud?, settings: ZegoBeautySettings) {
        zego?.let {
            it.setWhitenParam(settings.whiten)
            it.setSmoothParam(settings.smooth)
            it.setRosyParam(settings.rosy)
            it.setSharpenParam(settings.sharpen)
            it.setClarityParam(settings.clarity)
            it.setAcneRemovingParam(settings.acneRemoving)
            it.setWrinklesRemovingParam(settings.wrinklesRemoving)
            it.setFaceLiftingParam(settings.faceLifting)
            it.setBigEyeParam(settings.bigEye)
            it.setEyesBrighteningParam(settings.eyesBrightening)
            it.setCheekboneSlimmingParam(settings.cheekboneSlimming)
            it.setDarkCirclesRemovingParam(settings.darkCirclesRemoving)
            it.setForeheadShorteningParam(settings.foreheadShortening)
            it.setFaceShorteningParam(settings.faceShortening)
            it.setLongChinParam(settings.longChin)
            it.setNoseLengtheningParam(settings.noseLengthening)
            it.setNoseNarrowingParam(settings.noseNarrowing)
            it.setMandibleSlimmingParam(settings.mandibleSlimming)
            it.setSmallMouthParam(settings.smallMouth)
            it.setTeethWhiteningParam(settings.teethWhitening)
            // The filter is reloaded only when its name differs from the last saved one. For
            // example, "a" then "a" loads once, and "a" then "" clears it.
            if (settings.filter != savedSettings?.filter) {
                if (settings.filter == "") {
                    it.setFilter("")
                } else {
                    // The filter file is expected inside the external cache directory, addressed
                    // by name, and the !! throws if that directory is unavailable.
                    it.setFilter(context.externalCacheDir!!.absolutePath + File.separator + settings.filter)
                    // Filter strength is always set to 100 and is not taken from the settings.
                    it.setFilterParam(100)
                }
            }
            if (settings.skin != savedSettings?.skin) {
                if (settings.skin == "") {
                    it.setSkinChangeResPath("")
                } else {
                    it.setSkinChangeResPath(context.externalCacheDir!!.absolutePath + File.separator + settings.skin)
                    // Skin strength comes from skinEffectLength and is applied only when the skin
                    // file changes.
                    it.setSkinChangeParam(settings.skinEffectLength)
                }
            }
        }
        // Stored even when there is no engine, so the next creation callback can replay these
        // settings.
        this.savedSettings = settings
    }

}
