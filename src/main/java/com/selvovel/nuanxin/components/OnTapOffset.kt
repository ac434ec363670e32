/*
 * Adapts an optional no-argument tap callback to an Offset handler and ignores the position.
 */
package com.selvovel.nuanxin.components

import androidx.compose.ui.geometry.Offset

class OnTapOffset(private val onTap: (() -> Unit)?) : (Offset) -> Unit {
  override fun invoke(offset: Offset) {
    onTap?.let { it() }
  }
}
