/*
 * Draws one album tile. imageExtractor turns the item into a Uri, and that image is cropped to
 * fill the cell with rounded 10 dp corners over a light gray backdrop. When isVideo returns true
 * for the item, a play icon is drawn after the image.
 */
package com.selvovel.nuanxin.components

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.selvovel.nuanxin.MipmapImage
import com.selvovel.nuanxin.R

private class V3UserAlbumItemContent(
    private val imageExtractor: Function1<Any, Uri>,
    private val item: Any,
    private val isVideo: Function1<Any, Boolean>,
) {
    @Composable
    operator fun invoke() {
        // Background comes before clip and both use the same shape. The gray fills the rounded
        // area wherever the image has not drawn, and the cropped image stays inside the corners.
        AsyncImage(
            item.let(imageExtractor),
            "",
            Modifier
                .fillMaxSize()
                .background(Color.LightGray, RoundedCornerShape(10.dp))
                .clip(RoundedCornerShape(10.dp)),
            contentScale = ContentScale.Crop,
        )
        if (item.let(isVideo)) {
            MipmapImage(R.mipmap.ic_video_play, contentScale = ContentScale.Inside)
        }
    }
}
