/*
 * Composition local for the Coil image loader; reading it with no provider throws an error.
 */
package com.selvovel.nuanxin

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import coil.ImageLoader

val LocalCoilImageLoader: ProvidableCompositionLocal<ImageLoader> = compositionLocalOf<ImageLoader> { error("not provided") }
