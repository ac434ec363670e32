/*
 * Binds one dynamic to an optional video-call callback, giving a no-argument handler.
 */
package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.api.Dynamic

internal class VideoCallAction(
  private val onVideoCall: ((Dynamic) -> Unit)?,
  private val dynamic: Dynamic
) {
  operator fun invoke() = onVideoCall?.invoke(dynamic)
}
