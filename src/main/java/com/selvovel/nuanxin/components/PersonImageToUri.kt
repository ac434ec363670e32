/*
 * Maps a PersonImage to a Uri by parsing its image string with Uri.parse.
 */
package com.selvovel.nuanxin.components

import android.net.Uri
import com.selvovel.nuanxin.api.PersonImage

internal object PersonImageToUri : (PersonImage) -> Uri {
    override fun invoke(image: PersonImage): Uri {
        return Uri.parse(image.image)
    }
}
