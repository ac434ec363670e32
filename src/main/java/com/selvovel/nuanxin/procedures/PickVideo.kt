/*
 * Gets a single video Uri, either recorded with the camera or picked from the album, after the
 * matching permission check is granted. run dispatches on the Bundle's "from" entry. A granted
 * branch keeps only the first returned LocalMedia, turns it into a Uri with availableUri and hands
 * it to the mutable callback. fromAlbum and fromCamera replace callback before calling run.
 */
package com.selvovel.nuanxin.procedures

import android.net.Uri
import android.os.Build
import android.os.Bundle
import com.hjq.toast.Toaster
import com.selvovel.nuanxin.captureVideo
import com.selvovel.nuanxin.components.BaseActivity
import com.selvovel.nuanxin.pickVideos
import com.selvovel.nuanxin.availableUri

class PickVideo(host: BaseActivity, private val onSuccess: (Uri) -> Unit = {}) :
    ActivityProcedure(host) {
    companion object {
        const val PICK_FROM_CAMERA = 0
        const val PICK_FROM_ALBUM = 1

        /**
         * The array always holds exactly one permission: READ_MEDIA_VIDEO on Android 13 and later,
         * or READ_EXTERNAL_STORAGE before that.
         */
        val PERMISSIONS = arrayOf(
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                "android.permission.READ_MEDIA_VIDEO"
            } else {
                "android.permission.READ_EXTERNAL_STORAGE"
            }
        )
    }

    private val checkReadStorage = CheckPermissions(
        host,
        PERMISSIONS,
        complete = { result, _ ->
            if (result) {
                host.pickVideos {
                    // If the picker returns an empty list, getOrNull yields null and the callback
                    // is not called.
                    it.getOrNull(0)?.let { media -> callback(media.availableUri()) }
                }
            } else {
                Toaster.show("权限不足，无法访问您的相册")
            }
        }
    )

    private val checkUseCamera = CheckPermissions(
        host,
        arrayOf("android.permission.CAMERA"),
        complete = { result, _ ->
            if (result) {
                host.captureVideo {
                    it.getOrNull(0)?.let { media -> callback(media.availableUri()) }
                }
            } else {
                Toaster.show("权限不足，无法访问您的摄像头")
            }
        }
    )

    // This starts as the constructor's onSuccess. The lambdas above read it only when they fire,
    // not when they are built, so a later replacement is what they call.
    private var callback: (Uri) -> Unit = onSuccess

    override fun run(args: Bundle?) {
        args?.let {
            when (args.getInt("from")) {
                PICK_FROM_CAMERA -> {
                    checkUseCamera.run(
                        args,
                        "该功能需要使用您设备上的摄像头来完成录像，便于您上传视频到您的个人相册、发布动态内容、完成实名认证等。"
                    )
                }
                PICK_FROM_ALBUM -> {
                    checkReadStorage.run(
                        args,
                        "该功能需要访问您设备上的视频，便于您上传视频到您的个人相册、发布动态内容等。"
                    )
                }
                else -> {
                    // Any value other than 0 or 1 throws IllegalStateException. A missing key
                    // reads as 0, which selects the camera.
                    error("from where?")
                }
            }
        }
    }

    fun fromAlbum(callback: (Uri) -> Unit) {
        // The new callback stays in place after this call, so later run calls also deliver to it
        // rather than to onSuccess.
        this.callback = callback
        run(Bundle().apply {
            putInt("from", PICK_FROM_ALBUM)
        })
    }

    fun fromCamera(callback: (Uri) -> Unit) {
        this.callback = callback
        run(Bundle().apply {
            putInt("from", PICK_FROM_CAMERA)
        })
    }
}
