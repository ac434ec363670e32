/*
 * Keeps the grid's item list so that each invocation with a grid index renders that item as a
 * remotely loaded picture.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.selvovel.nuanxin.api.PersonImage

/**
 * Grid item content for [ChatTargetCard]: shows the person image at the given index,
 * cropped into a rounded cell with a light gray background.
 */
internal class ChatTargetCardItemContent(
    private val items: List<Any?>,
) {
    @Composable
    operator fun invoke(gridScope: LazyGridItemScope, index: Int) {
        // The item at this index must be a PersonImage. Any other value fails the cast and throws,
        // and the index must be within the list.
        val personImage = items[index] as PersonImage
        // With an aspect ratio of 1.15, a cell 115dp wide is 100dp tall. Crop scaling fills that
        // box and trims any overflow.
        AsyncImage(
            model = personImage.image,
            contentDescription = "",
            modifier = Modifier
                .aspectRatio(1.15F)
                .clip(RoundedCornerShape(4.dp))
                .background(Color.LightGray, RoundedCornerShape(4.dp)),
            contentScale = ContentScale.Crop,
        )
    }
}
