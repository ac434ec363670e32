/*
 * Puts the returned image list into the activity's login info, then shows a toast saying the
 * images are under review.
 */
package com.selvovel.nuanxin.components

import android.net.Uri
import com.hjq.toast.Toaster
import com.selvovel.nuanxin.api.PersonImage

class ApplyAddedImages(
    val activity: ProfileEditorActivity
) : (List<PersonImage>, Uri) -> Unit {
    override fun invoke(images: List<PersonImage>, _u: Uri) {
        // copy keeps every other login field, and !! requires that login info was already loaded.
        activity.loginInfo.value = activity.loginInfo.value!!.copy(
            geren_xiangce_image_list = images
        )
        Toaster.show("图片正在审核中")
    }
}
