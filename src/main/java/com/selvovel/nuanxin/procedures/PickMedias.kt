/*
 * Puts media picking behind runtime permission checks. run reads the "from" entry of its Bundle
 * and sends 0 to a camera permission check and any other value to a media read check. When the
 * check is granted, it opens camera capture or an album picker and passes the resulting LocalMedia
 * list to onSuccess. When it is denied, it shows a toast instead.
 */
package com.selvovel.nuanxin.procedures

import android.os.Build
import android.os.Bundle
import com.hjq.toast.Toaster
import com.luck.picture.lib.entity.LocalMedia
import com.selvovel.nuanxin.captureImage
import com.selvovel.nuanxin.components.BaseActivity
import com.selvovel.nuanxin.pickMedias

class PickMedias(host: BaseActivity, val onSuccess: (List<LocalMedia>) -> Unit = {}) :
    ActivityProcedure(host) {
    companion object {
        const val PICK_FROM_CAMERA = 0
        const val PICK_FROM_ALBUM = 1
    }

    private val checkReadStorage = CheckPermissions(
        host,
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From Android 13 (TIRAMISU), media read access is split into separate image and video
            // permissions, so both are requested. Older versions use the single external storage
            // permission.
            arrayOf("android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO")
        } else {
            arrayOf("android.permission.READ_EXTERNAL_STORAGE")
        },
        complete = { result, _ ->
            if (result) {
                // The album picker is capped at three selected items.
                host.pickMedias(maxSelectNum = 3) {
                    onSuccess(it)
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
                host.captureImage {
                    onSuccess(it)
                }
            } else {
                Toaster.show("权限不足，无法访问您的摄像头")
            }
        }
    )

    override fun run(args: Bundle?) {
        args?.let {
            // Bundle.getInt returns 0 when the key is absent, so a Bundle without "from" takes the
            // camera branch. A null Bundle does nothing.
            when (args.getInt("from")) {
                PICK_FROM_CAMERA -> {
                    checkUseCamera.run(
                        args,
                        "该功能需要使用您设备上的摄像头来完成拍照或录像，便于您发布带有图片和视频内容的动态内容。"
                    )
                }
                else -> {
                    checkReadStorage.run(
                        args,
                        "该功能需要访问您设备上的照片和视频，便于您发布带有图片和视频内容的动态内容。"
                    )
                }
            }
        }
    }
}
