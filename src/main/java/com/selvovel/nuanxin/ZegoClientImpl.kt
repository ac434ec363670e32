/*
 * Supplies the ZegoClient interface with a fixed app ID and sign, a preview size, and the file
 * paths of model and effect resources. getResource copies two model files and nine resource
 * entries out of the app's assets into the external cache directory through
 * ZegoUtil.copyFileFromAssets. It then returns their destination paths, with the models first.
 * Each asset path is reused as the relative path under the cache directory, so the copied files
 * mirror the asset layout. Nothing is cached between calls, so each call to getResource repeats
 * all eleven copies.
 */
package com.selvovel.nuanxin

import android.content.Context
import android.util.Size
import java.io.File
import lib.rchz.zego.ZegoClient
import lib.rchz.zego.ZegoUtil

/**
 * videoResolution is returned unchanged as previewSize, so passing another Size replaces the 720
 * by 1280 default.
 */
class ZegoClientImpl(private val context: Context, private val videoResolution: Size = Size(720, 1280)) : ZegoClient {
    companion object {
        const val APP_ID: Long = 0
        const val APP_SIGN = "YOUR_APP_SIGN"
    }
    override val appId: Long
        get() = APP_ID

    override val appSign: String
        get() = APP_SIGN

    override val previewSize: Size
        get() = videoResolution

    /**
     * Returns eleven paths: the two model paths from copyAiModel followed by the nine resource
     * paths from copyResources, in copy order.
     */
    override fun getResource(): ArrayList<String> {
        val aiModel = copyAiModel(context)
        val aeEffectResource = copyResources(context)
        val resources = ArrayList<String>().apply {
            addAll(aiModel)
            addAll(aeEffectResource)
        }
        return resources
    }

    private fun copyAiModel(context: Context): ArrayList<String> {
        // If externalCacheDir is null, the !! throws a NullPointerException before anything is
        // copied. copyResources makes the same lookup.
        val externalCacheDir = context.externalCacheDir!!
        val destPath = externalCacheDir.path
        val fDModel = "Models/FaceDetectionModel.model"
        val souFDPath = fDModel
        // Example: with a cache directory of /c, the face detection model is copied to
        // /c/Models/FaceDetectionModel.model.
        val desFDPath = destPath + File.separator + fDModel
        ZegoUtil.copyFileFromAssets(context, souFDPath, desFDPath)

        val segmentationModel = "Models/SegmentationModel.model"
        val souSegmentationPath = segmentationModel
        val desSegmentationPath = destPath + File.separator + segmentationModel
        ZegoUtil.copyFileFromAssets(context, souSegmentationPath, desSegmentationPath)

        // Holds both the face detection and segmentation destination paths, in the order they were
        // copied.
        val FaceDetectionModel: ArrayList<String> = ArrayList<String>().apply {
            add(desFDPath)
            add(desSegmentationPath)
        }
        return FaceDetectionModel
    }

    private fun copyResources(context: Context): ArrayList<String> {
        val externalCacheDir = context.externalCacheDir!!
        val destPath = externalCacheDir.path
        // Some entries end in .bundle and some do not. All go through the same copy call, and only
        // their destination paths are recorded.
        val MakeupResource = "Resources/MakeupResources"
        val souMakeupPath = MakeupResource
        val desMakeupPath = destPath + File.separator + MakeupResource
        ZegoUtil.copyFileFromAssets(context, souMakeupPath, desMakeupPath)

        val Clarity = "Resources/ClarityResources.bundle"
        val souClarityPath = Clarity
        val desClarityPath = destPath + File.separator + Clarity
        ZegoUtil.copyFileFromAssets(context, souClarityPath, desClarityPath)

        val face = "Resources/FaceWhiteningResources.bundle"
        val souface = face
        val desface = destPath + File.separator + face
        ZegoUtil.copyFileFromAssets(context, souface, desface)

        val PendantResources = "Resources/PendantResources.bundle"
        val souPendant = PendantResources
        val desPendant = destPath + File.separator + PendantResources
        ZegoUtil.copyFileFromAssets(context, souPendant, desPendant)

        val RosyResources = "Resources/RosyResources.bundle"
        val souRosy = RosyResources
        val desRosy = destPath + File.separator + RosyResources
        ZegoUtil.copyFileFromAssets(context, souRosy, desRosy)

        val TeethWhitening = "Resources/TeethWhiteningResources.bundle"
        val sourTeeth = TeethWhitening
        val desTeeth = destPath + File.separator + TeethWhitening
        ZegoUtil.copyFileFromAssets(context, sourTeeth, desTeeth)

        val CommonResources = "Resources/CommonResources.bundle"
        val souComm = CommonResources
        val desComm = destPath + File.separator + CommonResources
        ZegoUtil
            .copyFileFromAssets(context, souComm, desComm)

        val ColorfulStyleResources = "Resources/ColorfulStyleResources"
        val souColorful = ColorfulStyleResources
        val desColorful = destPath + File.separator + ColorfulStyleResources
        ZegoUtil
            .copyFileFromAssets(context, souColorful, desColorful)

        val SkinColorResources = "Resources/SkinColorResources"
        val souSkin = SkinColorResources
        val desSkin = destPath + File.separator + SkinColorResources
        ZegoUtil
            .copyFileFromAssets(context, souSkin, desSkin)

        // Lists the destinations in the same order as the copies above: makeup, clarity, face
        // whitening, pendant, rosy, teeth whitening, common, colorful style, then skin color.
        val AeEffectResource: ArrayList<String> = ArrayList<String>().apply {
            add(desMakeupPath)
            add(desClarityPath)
            add(desface)
            add(desPendant)
            add(desRosy)
            add(desTeeth)
            add(desComm)
            add(desColorful)
            add(desSkin)
        }
        return AeEffectResource
    }

}
