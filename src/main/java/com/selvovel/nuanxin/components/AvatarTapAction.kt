/*
 * Binds one dynamic to an optional avatar-tap callback, giving a no-argument handler that does
 * nothing when the callback is null.
 */
package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.api.Dynamic

internal class AvatarTapAction(
  private val onTapUserAvatar: ((Dynamic) -> Unit)?,
  private val dynamic: Dynamic
) {
  operator fun invoke() = onTapUserAvatar?.invoke(dynamic)
}
