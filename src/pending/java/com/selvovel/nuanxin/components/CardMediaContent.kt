/*
 * Draws one media preview: a square, full-width image loaded from media through the given
 * ImageLoader, cropped to fill and clipped to 8 dp rounded corners over a light gray background,
 * followed by a play icon when the string ends in .mp4.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp

import coil.ImageLoader
import coil.compose.AsyncImage

import com.selvovel.nuanxin.MipmapImage
import com.selvovel.nuanxin.R

internal class CardMediaContent(
    private val media: String,
    private val imageLoader: ImageLoader
) : Function2<Composer?, Int, Unit> {
    override fun invoke(p1: Composer?, p2: Int) {
        val it = p1
        // With p2 and 0xb equal to 2 and a skipping composer, it returns before drawing or
        // tracing; e.g. p2 = 2 qualifies, p2 = 3 masks to 3 and draws.
        if ((p2 and 0xb) == 2 && it!!.skipping) {
            it.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(1788719246, p2, -1, "com.selvovel.nuanxin.components.V3DynamicCard.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (V3DynamicList.kt:368)")
        }
        // The background comes after the clip, so gray fills only the rounded square wherever the
        // image itself has not drawn.
        AsyncImage(media, "",
            imageLoader,
            Modifier
                    .fillMaxWidth()
                    .aspectRatio(1f)
                    .clip(RoundedCornerShape(8.dp))
                    .background(
                Color.LightGray,
                RoundedCornerShape(8.dp)
                    ),
            contentScale = ContentScale.Crop)
        // Video items get a play marker on top of the preview
        if (media.endsWith(".mp4")) {
            // endsWith is case sensitive here, so a .MP4 suffix gets no marker.
            MipmapImage(R.mipmap.ic_video_play)
        }
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
