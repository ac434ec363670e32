/*
 * Maps a media item to a Uri: Uris pass through, images and videos parse one field, and any other
 * type parses an empty string.
 */
package com.selvovel.nuanxin.components

import android.net.Uri
import com.selvovel.nuanxin.api.PersonImage
import com.selvovel.nuanxin.api.PersonVideo

fun personMediaToUri(it: Any): Uri = when (it) {
    is Uri -> it
    is PersonImage -> Uri.parse(it.image)
    is PersonVideo -> Uri.parse(it.shipin_fengmian_image)
    else -> Uri.parse("")
}
