/*
 * Links all four edges of an item to the parent's matching edges, centering it in both directions
 * within the parent.
 */
package com.selvovel.nuanxin.components

import androidx.constraintlayout.compose.ConstrainScope

internal object VoiceRecordingDialogFillConstraints : (ConstrainScope) -> Unit {
  override fun invoke(scope: ConstrainScope) {
    scope.start.linkTo(anchor = scope.parent.start)
    scope.end.linkTo(anchor = scope.parent.end)
    scope.top.linkTo(anchor = scope.parent.top)
    scope.bottom.linkTo(anchor = scope.parent.bottom)
  }
}
