/*
 * Binds one dynamic to an optional flirt callback, giving a no-argument handler.
 */
package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.api.Dynamic

internal class FlirtAction(
  private val onFlirt: ((Dynamic) -> Unit)?,
  private val dynamic: Dynamic
) {
  operator fun invoke() = onFlirt?.invoke(dynamic)
}
