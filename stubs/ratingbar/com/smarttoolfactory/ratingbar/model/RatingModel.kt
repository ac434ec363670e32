// A small replacement for Compose-RatingBar's option types (com.smarttoolfactory.ratingbar), not served by Maven Central.
package com.smarttoolfactory.ratingbar.model

/** How a touch changes the rating. */
sealed class GestureStrategy {
    /** A tap or a drag sets the rating. */
    data object Press : GestureStrategy()

    /** Touches are ignored: the bar only shows the rating. */
    data object None : GestureStrategy()
}

/** When the new rating is reported. */
sealed class RateChangeStrategy {
    data object InstantChange : RateChangeStrategy()
}

/** The steps a touched rating is rounded up to. */
enum class RatingInterval(val step: Float) {
    Full(1f),
    Half(0.5f),
}
