/*
 * Awaits pointer events endlessly, ignoring each; only cancellation ends it.
 */
package com.selvovel.nuanxin

import androidx.compose.ui.input.pointer.AwaitPointerEventScope

internal suspend fun AwaitPointerEventScope.hudPointerLoop() {
    while (true) awaitPointerEvent()
}
