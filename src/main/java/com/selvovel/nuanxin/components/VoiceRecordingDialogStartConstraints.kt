/*
 * Pins an item to the parent's start edge; linking both top and bottom to the parent centers it
 * vertically.
 */
package com.selvovel.nuanxin.components

import androidx.constraintlayout.compose.ConstrainScope

internal object VoiceRecordingDialogStartConstraints : (ConstrainScope) -> Unit {
  override fun invoke(scope: ConstrainScope) {
    scope.start.linkTo(anchor = scope.parent.start)
    scope.top.linkTo(anchor = scope.parent.top)
    scope.bottom.linkTo(anchor = scope.parent.bottom)
  }
}
