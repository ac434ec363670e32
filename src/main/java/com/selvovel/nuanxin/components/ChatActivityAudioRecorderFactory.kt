/*
 * Supplies a new AudioRecorder on each call, so callers never share one recorder.
 */
package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.AudioRecorder

internal object ChatActivityAudioRecorderFactory : () -> AudioRecorder {
    override fun invoke(): AudioRecorder {
        return AudioRecorder()
    }
}
