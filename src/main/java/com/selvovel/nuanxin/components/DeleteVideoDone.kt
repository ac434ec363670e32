/*
 * Removes a deleted video from the album in the editor's cached login info, matching entries by
 * id.
 */
package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.api.PersonVideo

class DeleteVideoDone(private val activity: ProfileEditorActivity): (Boolean, PersonVideo) -> Unit {
    override fun invoke(success: Boolean, video: PersonVideo) {
        // loginInfo and its video list must both be non-null; every entry that shares the deleted
        // video's id is filtered out.
        activity.loginInfo.value = activity.loginInfo.value!!.copy(
            geren_xiangce_video_list = activity.loginInfo.value!!.geren_xiangce_video_list!!
                .filter { it.id != video.id }
        )
    }
}
