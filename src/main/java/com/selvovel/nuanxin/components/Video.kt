/*
 * Passes every argument to ExoPlayer, but moves playbackPosition after the three playback flags in
 * the call.
 */
package com.selvovel.nuanxin.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * By default playback starts at position 0 and all three flags are false.
 */
@Composable
fun Video(modifier: Modifier = Modifier, id: Int, url: String, playbackPosition: Long = 0L,
          current: Boolean = false, autoPlay: Boolean = false, pausedByUser: Boolean = false,
          positionUpdater: Function2<Long, Long, Unit>? = null) =
  ExoPlayer(Modifier.then(modifier), id, url, current, autoPlay, pausedByUser, playbackPosition, positionUpdater)
