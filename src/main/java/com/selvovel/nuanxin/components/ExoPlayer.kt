/*
 * Wraps an Android VideoView in Compose. The view is created once per (id, url), and on each
 * recomposition it starts or pauses according to current, autoPlay and pausedByUser. While
 * current, a once-a-second loop reports its progress, and playback stops when the block leaves the
 * composition.
 */
package com.selvovel.nuanxin.components

import android.net.Uri
import android.widget.VideoView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import kotlinx.coroutines.delay

/**
 * The player behind Video(): plays url in a loop from playbackPosition while it is the current
 * page, autoPlay is on and the user has not paused it; positionUpdater gets (position, duration)
 * every second while current.
 */
@Composable
fun ExoPlayer(
    modifier: Modifier, id: Int, url: String, current: Boolean, autoPlay: Boolean, pausedByUser: Boolean,
    playbackPosition: Long, positionUpdater: Function2<Long, Long, Unit>?
) = key(id, url) {
    val context = LocalContext.current
    // This is remembered inside key(id, url), so a new id or url builds a fresh VideoView; a
    // changed playbackPosition alone does not seek again.
    val player = remember {
        VideoView(context).apply {
            // Looping is set only once the media is prepared, because the listener receives the
            // MediaPlayer at that point.
            setOnPreparedListener { it.isLooping = true }
            setVideoURI(Uri.parse(url))
            seekTo(playbackPosition.toInt())
        }
    }
    AndroidView({ player }, modifier) {
        // The update lambda runs again whenever these flags change, so moving to another page or a
        // user pause stops the video without recreating the view.
        if (current && autoPlay && !pausedByUser) it.start() else it.pause()
    }
    // The effect relaunches when current changes; with current false the loop ends at once.
    // Positions and durations are in milliseconds, as VideoView reports them.
    LaunchedEffect(current) {
        while (current && positionUpdater != null) {
            positionUpdater(player.currentPosition.toLong(), player.duration.toLong())
            delay(1000)
        }
    }
    // The effect is keyed on Unit, so stopPlayback runs only when this keyed block leaves the
    // composition, which also happens when id or url change.
    DisposableEffect(Unit) {
        onDispose { player.stopPlayback() }
    }
}
