/*
 * Draws one album item selected by page: the image from imageExtractor, cropped to fill the space,
 * followed by the ic_video_play mipmap icon whenever isVideo returns true for that item.
 */
package com.selvovel.nuanxin.components

import android.net.Uri
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import coil.compose.AsyncImage
import com.selvovel.nuanxin.MipmapImage
import com.selvovel.nuanxin.R

class AlbumMediaContent(
    private val imageExtractor: (Any) -> Uri,
    private val model: List<Any>,
    private val page: Int,
    private val isVideo: (Any) -> Boolean,
) {
    @Composable
    operator fun invoke() {
        val fillMax = Modifier.fillMaxSize()
        // page must be a valid index into model, or model[page] throws; the same item feeds both
        // imageExtractor and isVideo.
        AsyncImage(
            model = imageExtractor(model[page]),
            contentDescription = "",
            modifier = fillMax,
            contentScale = ContentScale.Crop,
        )
        if (isVideo(model[page])) {
            MipmapImage(
                id = R.mipmap.ic_video_play,
                contentScale = ContentScale.Inside,
            )
        }
    }
}
