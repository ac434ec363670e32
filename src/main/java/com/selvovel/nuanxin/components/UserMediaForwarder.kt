/*
 * Opens MediaPreviewActivity at a given index with the media list converted to Uris. It does the
 * same as UserAlbumForwarder except for items of unknown type.
 */
package com.selvovel.nuanxin.components

import android.content.Context
import android.net.Uri
import com.selvovel.nuanxin.api.PersonImage
import com.selvovel.nuanxin.api.PersonVideo
import kotlin.jvm.internal.Lambda

internal class UserMediaForwarder(private val context: Context) : Function2<Int, List<Any>, Unit>,
    Lambda<Unit>(2) {
    override fun invoke(it: Int, model: List<Any>): Unit {
        MediaPreviewActivity.forward(context, it, model.map {
            // Unlike UserAlbumForwarder, an unknown item type throws instead of adding a
            // placeholder, so preview only opens when every item is a known type.
            when (it) {
                is Uri -> it
                is PersonImage -> Uri.parse(it.image)
                is PersonVideo -> Uri.parse(it.video)
                else -> throw IllegalStateException("Unknown model type: ${it::class.java}")
            }
        })
    }
}
