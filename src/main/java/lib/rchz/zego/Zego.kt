package lib.rchz.zego

import android.content.Context
import im.zego.effects.ZegoEffects
import kotlin.concurrent.thread

/**
 * One Zego effects engine, prepared for the client's preview size. Effects are switched on with `enableX` and
 * tuned with `setXParam`; [processTexture] runs them on a camera texture.
 */
class Zego private constructor(private val effects: ZegoEffects) {

    companion object {
        private var resourcesSet = false

        /** Copies the models and resources and hands them to the engine; done once per process. */
        @Synchronized
        private fun prepare(client: ZegoClient) {
            if (!resourcesSet) {
                ZegoEffects.setResources(client.getResource())
                resourcesSet = true
            }
        }

        /** Starts the copying early (at launch), so that the first call does not wait for it. */
        fun preload(context: Context, client: ZegoClient) {
            thread(name = "zego-preload") { prepare(client) }
        }

        /** Creates an engine off the calling thread and passes it to [callback] once it is ready. */
        fun create(context: Context, client: ZegoClient, callback: (Zego) -> Unit) {
            val appContext = context.applicationContext
            thread(name = "zego-create") {
                prepare(client)
                val effects = ZegoEffects.create(client.appId, client.appSign, appContext)
                effects.initEnv(client.previewSize.width, client.previewSize.height)
                callback(Zego(effects))
            }
        }
    }

    fun processTexture(textureId: Int, width: Int, height: Int): Int = effects.processTexture(textureId, width, height)

    /** Releases the engine and what it holds; a new one comes from [create]. */
    fun destroy() {
        effects.uninitEnv()
        effects.destroy()
    }

    fun enableWhiten(enable: Boolean) = effects.enable("whiten", enable)
    fun enableSmooth(enable: Boolean) = effects.enable("smooth", enable)
    fun enableRosy(enable: Boolean) = effects.enable("rosy", enable)
    fun enableSharpen(enable: Boolean) = effects.enable("sharpen", enable)
    fun enableClarity(enable: Boolean) = effects.enable("clarity", enable)
    fun enableAcneRemoving(enable: Boolean) = effects.enable("acneRemoving", enable)
    fun enableWrinklesRemoving(enable: Boolean) = effects.enable("wrinklesRemoving", enable)
    fun enableFaceLifting(enable: Boolean) = effects.enable("faceLifting", enable)
    fun enableBigEye(enable: Boolean) = effects.enable("bigEye", enable)
    fun enableEyesBrightening(enable: Boolean) = effects.enable("eyesBrightening", enable)
    fun enableCheekboneSlimming(enable: Boolean) = effects.enable("cheekboneSlimming", enable)
    fun enableDarkCirclesRemoving(enable: Boolean) = effects.enable("darkCirclesRemoving", enable)
    fun enableForeheadShortening(enable: Boolean) = effects.enable("foreheadShortening", enable)
    fun enableFaceShortening(enable: Boolean) = effects.enable("faceShortening", enable)
    fun enableLongChin(enable: Boolean) = effects.enable("longChin", enable)
    fun enableNoseLengthening(enable: Boolean) = effects.enable("noseLengthening", enable)
    fun enableNoseNarrowing(enable: Boolean) = effects.enable("noseNarrowing", enable)
    fun enableMandibleSlimming(enable: Boolean) = effects.enable("mandibleSlimming", enable)
    fun enableSmallMouth(enable: Boolean) = effects.enable("smallMouth", enable)
    fun enableTeethWhitening(enable: Boolean) = effects.enable("teethWhitening", enable)

    fun setWhitenParam(value: Int) = effects.setParam("whiten", value)
    fun setSmoothParam(value: Int) = effects.setParam("smooth", value)
    fun setRosyParam(value: Int) = effects.setParam("rosy", value)
    fun setSharpenParam(value: Int) = effects.setParam("sharpen", value)
    fun setClarityParam(value: Int) = effects.setParam("clarity", value)
    fun setAcneRemovingParam(value: Int) = effects.setParam("acneRemoving", value)
    fun setWrinklesRemovingParam(value: Int) = effects.setParam("wrinklesRemoving", value)
    fun setFaceLiftingParam(value: Int) = effects.setParam("faceLifting", value)
    fun setBigEyeParam(value: Int) = effects.setParam("bigEye", value)
    fun setEyesBrighteningParam(value: Int) = effects.setParam("eyesBrightening", value)
    fun setCheekboneSlimmingParam(value: Int) = effects.setParam("cheekboneSlimming", value)
    fun setDarkCirclesRemovingParam(value: Int) = effects.setParam("darkCirclesRemoving", value)
    fun setForeheadShorteningParam(value: Int) = effects.setParam("foreheadShortening", value)
    fun setFaceShorteningParam(value: Int) = effects.setParam("faceShortening", value)
    fun setLongChinParam(value: Int) = effects.setParam("longChin", value)
    fun setNoseLengtheningParam(value: Int) = effects.setParam("noseLengthening", value)
    fun setNoseNarrowingParam(value: Int) = effects.setParam("noseNarrowing", value)
    fun setMandibleSlimmingParam(value: Int) = effects.setParam("mandibleSlimming", value)
    fun setSmallMouthParam(value: Int) = effects.setParam("smallMouth", value)
    fun setTeethWhiteningParam(value: Int) = effects.setParam("teethWhitening", value)

    /** The filter resource's path; "" removes the filter. */
    fun setFilter(path: String) = effects.setFilter(path)
    fun setFilterParam(value: Int) = effects.setFilterParam(value)

    /** The skin colour resource's path; "" removes it. */
    fun setSkinChangeResPath(path: String) = effects.setSkinChangeResPath(path)
    fun setSkinChangeParam(value: Int) = effects.setSkinChangeParam(value)
}
