/*
 * Pins an item to the parent's end edge; linking both top and bottom to the parent centers it
 * vertically.
 */
package com.selvovel.nuanxin.components

import androidx.constraintlayout.compose.ConstrainScope

internal object VoiceRecordingDialogEndConstraints : (ConstrainScope) -> Unit {
  override fun invoke(scope: ConstrainScope) {
    scope.end.linkTo(anchor = scope.parent.end)
    scope.top.linkTo(anchor = scope.parent.top)
    scope.bottom.linkTo(anchor = scope.parent.bottom)
  }
}
