/*
 * Plays one audio source at a time through a single shared MediaPlayer. Starting a new clip first
 * stops and releases the previous player, then prepares the new one asynchronously. Start and end
 * are reported through optional callbacks.
 */
package com.selvovel.nuanxin

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import android.util.Log

object AudioPlayer {
    private var mPlayer: MediaPlayer? = null

    fun startPlay(
        context: Context, source: Uri,
        onBegin: ((Exception?) -> Unit)? = null,
        onEnd: (() -> Unit)? = null
    ) {
        stopPlay()
        val player = MediaPlayer()
        player.setDataSource(context, source)

        // Runs once async preparation finishes. onBegin gets null when start succeeds, or the
        // exception that start threw.
        player.setOnPreparedListener {
            try {
                it.start()
                onBegin?.also { it(null) }
            } catch (e: Exception) {
                e.printStackTrace()
                onBegin?.also { it(e) }
            }
        }
        player.setOnCompletionListener {
            try {
                it.release()
                onEnd?.also { it() }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        player.prepareAsync()
        mPlayer = player
    }

    fun stopPlay() {
        mPlayer?.let { player ->
            try {
                // Listeners are cleared first so a pending preparation cannot start the player
                // after it is released.
                player.setOnPreparedListener(null)
                player.setOnCompletionListener(null)
                player.stop()
                player.release()
                Log.i("dxw", "player stopped, released")
            } catch (e: Exception) {
                Log.i("dxw", "stop play: ${e.message}")
            }
        }
    }
}
