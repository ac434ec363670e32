package com.selvovel.nuanxin.components

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventType
import kotlin.math.abs

/**
 * Pointer-event loop of the chat voice bar. A press starts recording and remembers the
 * start position in [p1]; a release finishes it. While moving, the recording is reported
 * as "Invalid" once the pointer is more than 100px away vertically from the start, else "Valid".
 */
internal suspend fun AwaitPointerEventScope.chatVoicePointerLoop(
    pressed: MutableState<Boolean>,
    onRecordingEvent: ((String) -> Unit)?,
    p1: MutableState<Offset>,
) {
    // Runs until the enclosing pointer input coroutine is cancelled. Each event is handled in
    // arrival order.
    while (true) {
        val event = awaitPointerEvent()
        when (event.type) {
            PointerEventType.Press -> {
                pressed.value = true
                // If a press has no changes, p1 keeps its previous position and later moves are
                // measured from that stale point.
                event.changes.firstOrNull()?.position?.let { position ->
                    p1.value = position
                }
                // Start is sent even when no position was recorded.
                onRecordingEvent?.invoke("Start")
            }
            PointerEventType.Release -> {
                pressed.value = false
                // Finish is sent on every release, whether the last move reported Invalid or
                // Valid.
                onRecordingEvent?.invoke("Finish")
            }
            PointerEventType.Move -> {
                // Only the first pointer is tracked, and extra fingers are ignored.
                event.changes.firstOrNull()?.let { change ->
                    val deltaY = change.position.y - p1.value.y
                    // The threshold is in pixels, not dp, so the distance it covers differs
                    // between screen densities. A move of exactly 100px still counts as Valid.
                    if (abs(deltaY) > 100f) {
                        // Reported on every move event, so listeners may receive repeated Invalid
                        // or Valid strings.
                        onRecordingEvent?.invoke("Invalid")
                    } else {
                        onRecordingEvent?.invoke("Valid")
                    }
                }
            }
        }
    }
}
