// A small replacement for Compose-RatingBar (com.smarttoolfactory.ratingbar), not served by Maven Central: a row of
// star images filled up to the rating; with GestureStrategy.Press a tap or drag sets the rating, rounded up to the
// interval, and reports it.
package com.smarttoolfactory.ratingbar

import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.drawscope.clipRect
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.smarttoolfactory.ratingbar.model.GestureStrategy
import com.smarttoolfactory.ratingbar.model.RateChangeStrategy
import com.smarttoolfactory.ratingbar.model.RatingInterval
import kotlin.math.ceil

@Composable
fun RatingBar(
    rating: Float,
    modifier: Modifier = Modifier,
    space: Dp = 0.dp,
    imageOptionEmpty: Painter,
    imageOptionFill: Painter,
    itemCount: Int = 5,
    rateChangeStrategy: RateChangeStrategy = RateChangeStrategy.InstantChange,
    gestureStrategy: GestureStrategy = GestureStrategy.Press,
    ratingInterval: RatingInterval = RatingInterval.Full,
    onRatingChange: (Float) -> Unit,
) {
    // rateChangeStrategy is accepted but never read in this stub, so a new rating always shows at
    // once. The library's RateChangeStrategy.AnimatedChange animates to it.
    val spacePx = with(LocalDensity.current) { space.toPx() }
    val width = remember { intArrayOf(0) }
    val onChange = rememberUpdatedState(onRatingChange)
    // The rating at x: each star and the space after it count as one unit, rounded up to the interval.
    val ratingAt = { x: Float ->
        val unit = (width[0] + spacePx) / itemCount
        val raw = (x / unit).coerceIn(0f, itemCount.toFloat())
        (ceil(raw / ratingInterval.step) * ratingInterval.step).coerceIn(ratingInterval.step, itemCount.toFloat())
    }
    val gestures = if (gestureStrategy == GestureStrategy.Press) {
        Modifier
            .pointerInput(itemCount, ratingInterval) { detectTapGestures { onChange.value(ratingAt(it.x)) } }
            .pointerInput(itemCount, ratingInterval) {
                detectHorizontalDragGestures { change, _ -> onChange.value(ratingAt(change.position.x)) }
            }
    } else Modifier
    Row(
        modifier = modifier.onSizeChanged { width[0] = it.width }.then(gestures),
        horizontalArrangement = Arrangement.spacedBy(space),
    ) {
        for (i in 0 until itemCount) {
            val fill = (rating - i).coerceIn(0f, 1f)
            Box {
                Image(imageOptionEmpty, contentDescription = null)
                if (fill > 0f) {
                    Image(
                        imageOptionFill,
                        contentDescription = null,
                        modifier = Modifier.drawWithContent {
                            clipRect(right = size.width * fill) { this@drawWithContent.drawContent() }
                        },
                    )
                }
            }
        }
    }
}

/** The same bar under the parameter names of the read-only call site. */
@Composable
fun RatingBar(
    rating: Float,
    modifier: Modifier = Modifier,
    space: Dp = 0.dp,
    imageEmpty: Painter,
    imageFilled: Painter,
    rateChangeMode: RateChangeStrategy = RateChangeStrategy.InstantChange,
    gestureStrategy: GestureStrategy = GestureStrategy.Press,
    onRatingChange: (Float) -> Unit,
) = RatingBar(
    rating = rating,
    modifier = modifier,
    space = space,
    imageOptionEmpty = imageEmpty,
    imageOptionFill = imageFilled,
    rateChangeStrategy = rateChangeMode,
    gestureStrategy = gestureStrategy,
    onRatingChange = onRatingChange,
)
