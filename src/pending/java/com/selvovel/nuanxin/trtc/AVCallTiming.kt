package com.selvovel.nuanxin.trtc

import android.widget.TextView

import androidx.compose.runtime.mutableIntStateOf

import com.selvovel.nuanxin.components.asDuration

import java.util.Timer
import java.util.TimerTask

object AVCallTiming {
    private var timer: Timer? = null
    private var textView: TextView? = null

    val duration = mutableIntStateOf(0)

    fun start() {
        // A repeated start is ignored while a timer runs, so the count never doubles.
        if (timer == null) {
            timer = Timer().apply {
                // First tick after 1s, then every second.
                schedule(object : TimerTask() {
                    override fun run() {
                        duration.intValue++
                        // The label is a View: set it on the main thread.
                        textView?.let { tv -> tv.post { tv.text = duration.intValue.asDuration() } }
                    }
                }, 1000, 1000)
            }
        }
    }

    /**
     * Resets the count to 0 and drops the label; the next start counts from zero.
     */
    fun stop() {
        timer?.cancel()
        timer = null
        textView = null
        duration.intValue = 0
    }

    fun update(tv: TextView) {
        textView = tv
    }
}
