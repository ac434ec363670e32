/*
 * Sends an image request either to the camera or to the picture picker, each behind its own
 * CheckPermissions gate. Returned items are mapped through availableUri and handed to the current
 * callback. fromAlbum and fromCamera set that callback, build the argument Bundle and call run,
 * which reads "from" to choose a gate. Both gates share the callback field, so a newer request
 * replaces the target of one still pending. A denied permission shows a toast, and the callback is
 * not called.
 */
package com.selvovel.nuanxin.procedures

import android.Manifest
import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.READ_MEDIA_IMAGES
import android.net.Uri
import android.os.Build
import android.os.Bundle
import com.hjq.toast.Toaster
import com.selvovel.nuanxin.components.BaseActivity
import com.selvovel.nuanxin.captureImage
import com.selvovel.nuanxin.pickPictures
import com.selvovel.nuanxin.availableUri

/**
 * 赋予访问相册、摄像头的权限及调用系统相册图片选择器、拍照界面的流程
 * */
open class PickImages(host: BaseActivity, private val onSuccess: (List<Uri>) -> Unit = {}) :
    ActivityProcedure(host) {

    companion object {

        const val PICK_FROM_CAMERA = 0

        const val PICK_FROM_ALBUM = 1

        /**
         * Android 13 (API 33) uses READ_MEDIA_IMAGES in place of the broad storage read
         * permission.
         */
        val PERMISSIONS =
            arrayOf(if (Build.VERSION.SDK_INT >= 33) READ_MEDIA_IMAGES else READ_EXTERNAL_STORAGE)

    }

    private var callback: (List<Uri>) -> Unit = onSuccess

    private val checkReadStorage = CheckPermissions(host, PERMISSIONS) { success1, args ->
        if (success1) {
            // fromAlbum never sets "needCrop", so cropping happens only when a caller passes its
            // own Bundle to run.
            val needCrop = args?.getBoolean("needCrop") ?: false
            val max = args?.getInt("max", 1) ?: 1
            host.pickPictures(max, needCrop) {
                callback(it.map { it.availableUri() })
            }
        } else {
            Toaster.show("权限不足，无法访问您的相册")
        }
    }

    private val checkUseCamera =
        CheckPermissions(host, arrayOf(Manifest.permission.CAMERA)) { success1, _ ->
            if (success1) {
                host.captureImage {
                    callback(it.map { it.availableUri() })
                }
            } else {
                Toaster.show("权限不足，无法访问您的摄像头")
            }
        }

    /**
     * @param args 参数列表
     *              "from": Int 选择来源（相册/摄像头） PICK_FROM_CAMERA / PICK_FROM_ALBUM
     *              "needCrop": Boolean 可选：是否必须裁剪图像
     *              "max": Int 可选：最大选择数
     * **/
    override fun run(args: Bundle?) {
        // A null Bundle does nothing. getInt returns 0 for a missing "from", which equals
        // PICK_FROM_CAMERA, so a Bundle without "from" opens the camera.
        args?.also {
            if (it.getInt("from") == PICK_FROM_CAMERA) {
                checkUseCamera.run(
                    args,
                    "该功能需要使用您设备上的摄像头来完成拍照，便于您更换头像、发送照片给好友、上传图片到您的私人相册等。"
                )
            } else {
                checkReadStorage.run(
                    args,
                    "该功能需要访问您设备上的照片，便于您更换头像、发送照片给好友、上传图片到您的私人相册等。"
                )
            }
        }
    }

    /**
     * 从相册获取图片。权限受限时将唤起权限申请界面。
     * @param callback 图片结果回调，仅应用于这一次请求
     * */
    fun fromAlbum(max: Int = 1, callback: ((List<Uri>) -> Unit)? = null){
        this.callback = callback ?: onSuccess
        val args = Bundle()
        args.putInt("from", PICK_FROM_ALBUM)
        args.putInt("max", max)
        run(args)
    }

    /**
     * 直接使用摄像头拍照。权限受限时将唤起权限申请界面。
     * @param callback 图片结果回调，仅应用于这一次请求
     * */
    fun fromCamera(callback: ((List<Uri>) -> Unit)? = null){
        this.callback = callback ?: onSuccess
        val args = Bundle()
        args.putInt("from", PICK_FROM_CAMERA)
        args.putInt("max", 1)
        run(args)
    }
}
