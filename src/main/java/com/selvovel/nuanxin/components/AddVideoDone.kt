/*
 * Applies a finished video upload to the editor by replacing the cached login info's video album
 * with the returned list, then shows a toast.
 */
package com.selvovel.nuanxin.components

import android.net.Uri
import com.hjq.toast.Toaster
import com.selvovel.nuanxin.api.PersonVideo

class AddVideoDone(private val activity: ProfileEditorActivity) :
    (List<PersonVideo>, Uri) -> Unit {

    override fun invoke(videos: List<PersonVideo>, uri: Uri) {
        // loginInfo must already hold a value, or the !! throws a NullPointerException.
        activity.loginInfo.value = activity.loginInfo.value!!
            .copy(geren_xiangce_video_list = videos)
        Toaster.show("视频正在审核中")
    }
}
