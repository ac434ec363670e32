/*
 * Opens MediaPreviewActivity at the tapped index with every album item turned into a Uri.
 * UserHomeActivityContent builds one per Context and hands it to UserAlbumMedias.
 */
package com.selvovel.nuanxin.components

import android.content.Context
import android.net.Uri
import com.selvovel.nuanxin.api.PersonImage
import com.selvovel.nuanxin.api.PersonVideo
import kotlin.jvm.internal.Lambda

internal class UserAlbumForwarder(private val context: Context) : Function2<Int, List<Any>, Unit>,
    Lambda<Unit>(2) {
    override fun invoke(it: Int, model: List<Any>): Unit {
        MediaPreviewActivity.forward(context, it, model.map {
            // Videos map to their video source, not the cover; unknown types still yield an entry,
            // so the list stays as long as model and the index keeps matching.
            when (it) {
                is Uri -> it
                is PersonImage -> Uri.parse(it.image)
                is PersonVideo -> Uri.parse(it.video)
                else -> Uri.parse("")
            }
        })
    }
}
