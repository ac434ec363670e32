/*
 * Removes a deleted image from the album in the editor's cached login info, matching entries by
 * id.
 */
package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.api.PersonImage

class DeleteImageDone(private val activity: ProfileEditorActivity): (Boolean, PersonImage) -> Unit {
    override fun invoke(success: Boolean, image: PersonImage) {
        // loginInfo and its image list must both be non-null; every entry that shares the deleted
        // image's id is filtered out.
        activity.loginInfo.value = activity.loginInfo.value!!.copy(
            geren_xiangce_image_list = activity.loginInfo.value!!.geren_xiangce_image_list!!
                .filter { it.id != image.id }
        )
    }
}
