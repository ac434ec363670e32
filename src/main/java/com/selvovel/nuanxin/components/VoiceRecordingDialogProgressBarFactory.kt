/*
 * Builds a ProgressBar by inflating the voice_recording_progress_bar layout with no parent and
 * logs each creation; the cast assumes that layout's root is a ProgressBar.
 */
package com.selvovel.nuanxin.components

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.widget.ProgressBar
import com.selvovel.nuanxin.R

internal object VoiceRecordingDialogProgressBarFactory : (Context) -> ProgressBar {
  override fun invoke(context: Context): ProgressBar {
    Log.i("dxw", "create ProgressBar")
    return LayoutInflater.from(context).inflate(R.layout.voice_recording_progress_bar, null) as
        ProgressBar
  }
}
