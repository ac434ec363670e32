/*
 * Wraps the PictureSelector builder in activity extension functions, each opening either the
 * gallery or the camera for all media, images only or videos only. The caller's callback receives
 * the chosen LocalMedia list. Each function decides for itself whether maxSelectNum, the image
 * engine, the camera entry and the crop engine are set. availableUri then turns a picked item's
 * path into a Uri, and its availablePath!! throws when that path is null.
 */
package com.selvovel.nuanxin

import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import java.io.File

/**
 * Opens a gallery of images and videos that allows up to maxSelectNum picks. selectData pre-marks
 * items already chosen, and a crop engine is attached only when needCrop is true.
 */
fun AppCompatActivity.pickMedias(
    maxSelectNum: Int = 1,
    needCrop: Boolean = false,
    selectData: List<LocalMedia>? = null,
    data: (ArrayList<LocalMedia>) -> Unit,
) = PictureSelector.create(this)
    .openGallery(SelectMimeType.ofAll())
    .setMaxSelectNum(maxSelectNum)
    .setSelectedData(selectData)
    .setImageEngine(CoilEngine())
    .setCropEngine(if (needCrop) CropEngineImpl() else null)
    .forResult(object : OnResultCallbackListener<LocalMedia> {
        override fun onResult(result: ArrayList<LocalMedia>) = data(result)
        // A cancel is swallowed, so data is never called and the caller gets no signal that the
        // picker closed.
        override fun onCancel() = Unit
    })

/**
 * Opens the camera for a photo. Unlike the gallery functions, it sets no image engine and no
 * selection limit.
 */
fun AppCompatActivity.captureImage(
    selectData: List<LocalMedia>? = null,
    needCrop: Boolean = false,
    data: (ArrayList<LocalMedia>) -> Unit,
) = PictureSelector.create(this)
    .openCamera(SelectMimeType.ofImage())
    .setSelectedData(selectData)
    .setCropEngine(if (needCrop) CropEngineImpl() else null)
    .forResult(object : OnResultCallbackListener<LocalMedia> {
        override fun onResult(result: ArrayList<LocalMedia>) = data(result)
        override fun onCancel() = Unit
    })

/**
 * Works like pickMedias, but limited to images, with an optional camera entry in the grid when
 * isDisplayCamera is true.
 */
fun AppCompatActivity.pickPictures(
    maxSelectNum: Int = 1,
    needCrop: Boolean = false,
    selectData: List<LocalMedia>? = null,
    isDisplayCamera: Boolean = false,
    data: (ArrayList<LocalMedia>) -> Unit,
) = PictureSelector.create(this)
    .openGallery(SelectMimeType.ofImage())
    .setMaxSelectNum(maxSelectNum)
    .setSelectedData(selectData)
    .isDisplayCamera(isDisplayCamera)
    .setImageEngine(CoilEngine())
    .setCropEngine(if (needCrop) CropEngineImpl() else null)
    .forResult(object : OnResultCallbackListener<LocalMedia> {
        override fun onResult(result: ArrayList<LocalMedia>) = data(result)
        override fun onCancel() = Unit
    })

/**
 * Opens a video-only gallery that never sets a crop engine, so no crop step is configured.
 */
fun AppCompatActivity.pickVideos(
    maxSelectNum: Int = 1,
    selectData: List<LocalMedia>? = null,
    isDisplayCamera: Boolean = false,
    data: (ArrayList<LocalMedia>) -> Unit,
) = PictureSelector.create(this)
    .openGallery(SelectMimeType.ofVideo())
    .setMaxSelectNum(maxSelectNum)
    .setSelectedData(selectData)
    .isDisplayCamera(isDisplayCamera)
    .setImageEngine(CoilEngine())
    .forResult(object : OnResultCallbackListener<LocalMedia> {
        override fun onResult(result: ArrayList<LocalMedia>) = data(result)
        override fun onCancel() = Unit
    })

/**
 * Records a video with the camera; it takes no crop or limit options.
 */
fun AppCompatActivity.captureVideo(
    selectData: List<LocalMedia>? = null,
    data: (ArrayList<LocalMedia>) -> Unit,
) = PictureSelector.create(this)
    .openCamera(SelectMimeType.ofVideo())
    .setSelectedData(selectData)
    .forResult(object : OnResultCallbackListener<LocalMedia> {
        override fun onResult(result: ArrayList<LocalMedia>) = data(result)
        override fun onCancel() = Unit
    })

// Absolute paths become file Uris; anything else is parsed as a Uri string.
fun LocalMedia.availableUri(): Uri =
    availablePath!!.run {
        if (startsWith("/")) Uri.fromFile(File(this)) else Uri.parse(this)
    }
