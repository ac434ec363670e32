/*
 * Binds one dynamic to an optional like-toggle callback, giving a no-argument handler that does
 * nothing when the callback is null.
 */
package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.api.Dynamic

internal class LikeToggleAction(
  private val onToggleLike: ((Dynamic) -> Unit)?,
  private val dynamic: Dynamic
) {
  operator fun invoke() = onToggleLike?.invoke(dynamic)
}
