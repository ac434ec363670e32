/*
 * Records microphone audio to a file. When stopped, it returns an Audio built from the file path
 * and the elapsed wall-clock time. The start task runs synchronously on the caller's thread.
 * mStarted gates stopRecord, so a recording that failed to start yields null.
 */
package com.selvovel.nuanxin

import android.media.MediaRecorder
import android.net.Uri
import java.io.File

class AudioRecorder {
    private var mMediaRecorder: MediaRecorder? = null
    private var mOutputFile: String? = null
    private var mStartTime: Long = 0
    private var mStarted: Boolean = false
    private val mTask = Runnable {
        try {
            val recorder = MediaRecorder()
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC)
            recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP)
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            // 44.1 kHz AAC at 192000 bps in a 3GP container, matching the "3gp" suffix reported by
            // stopRecord.
            recorder.setAudioSamplingRate(44100)
            recorder.setAudioEncodingBitRate(96000 * 2)
            recorder.setOutputFile(mOutputFile)
            recorder.prepare()
            recorder.start()
            mStarted = true
            mMediaRecorder = recorder
            // Duration in stopRecord is measured from here; for example, stopping 3500 ms later
            // gives a duration of 3500.
            mStartTime = System.currentTimeMillis()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun startRecord(outPutPath: String?) {
        mOutputFile = outPutPath
        mTask.run()
    }

    fun stopRecord(): Audio? {
        if (mStarted) {
            mStarted = false
            return try {
                mMediaRecorder?.setOnErrorListener(null)
                mMediaRecorder?.setOnInfoListener(null)
                mMediaRecorder?.setPreviewDisplay(null)
                mMediaRecorder?.stop()
                mMediaRecorder?.release()
                Audio(Uri.fromFile(File(mOutputFile!!)), (System.currentTimeMillis() - mStartTime).toInt(), "3gp")
            } catch (e: Exception) {
                e.printStackTrace()
                mMediaRecorder?.release()
                null
            } finally {
                // Cleared on both success and failure so a stopped recorder is never touched
                // again.
                mMediaRecorder = null
            }
        }
        return null
    }

}
