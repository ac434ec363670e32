/*
 * Binds a post to a like-toggle function, so the detail view gets a plain no-argument click
 * callback.
 */
package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.api.Dynamic

internal class ToggleLike(
    private val toggleLikeVideo: (Dynamic) -> Unit,
    private val dynamic: Dynamic
) : () -> Unit {
    override fun invoke() {
        toggleLikeVideo(dynamic)
    }
}
