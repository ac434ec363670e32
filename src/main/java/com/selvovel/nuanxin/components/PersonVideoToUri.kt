/*
 * Maps a PersonVideo to a Uri by parsing its shipin_fengmian_image string with Uri.parse.
 */
package com.selvovel.nuanxin.components

import android.net.Uri
import com.selvovel.nuanxin.api.PersonVideo

internal object PersonVideoToUri : (PersonVideo) -> Uri {
    override fun invoke(video: PersonVideo): Uri {
        return Uri.parse(video.shipin_fengmian_image)
    }
}
