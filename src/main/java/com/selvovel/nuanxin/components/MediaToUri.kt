/*
 * Maps an album item to the Uri to display for it. UserHomeActivityContent passes it to
 * UserAlbumMedias alongside IsPersonVideo.
 */
package com.selvovel.nuanxin.components

import android.net.Uri
import com.selvovel.nuanxin.api.PersonImage
import com.selvovel.nuanxin.api.PersonVideo
import kotlin.jvm.internal.Lambda

internal object MediaToUri : Function1<Any, Uri>, Lambda<Uri>(1) {
    override fun invoke(it: Any): Uri {
        return when (it) {
            is Uri -> {
                it
            }
            is PersonImage -> {
                Uri.parse(it.image)
            }
            is PersonVideo -> {
                // A video maps to its cover image field rather than its video, unlike the
                // forwarders.
                Uri.parse(it.shipin_fengmian_image)
            }
            else -> {
                // Any other type throws, so a bad item fails at once.
                throw IllegalStateException("Unknown model type: ${it::class.java}")
            }
        }
    }
}
