/*
 * Passes every remote image to Coil's AsyncImage with one local resource shown while loading, on
 * error and for a null model, and crops to fill the bounds unless told otherwise.
 */
package com.selvovel.nuanxin

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource

/**
 * A remote image that shows defaultRes while it loads, when it fails and when imageUrl is empty.
 */
@Composable
fun AsyncImage(imageUrl: String?, defaultRes: Int, modifier: Modifier = Modifier, contentScale: ContentScale = ContentScale.Crop) {
    // The empty content description leaves the image without a label for screen readers.
    coil.compose.AsyncImage(
        model = imageUrl,
        contentDescription = "",
        modifier = modifier,
        placeholder = painterResource(defaultRes),
        error = painterResource(defaultRes),
        fallback = painterResource(defaultRes),
        contentScale = contentScale
    )
}
