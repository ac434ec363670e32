/*
 * Shows one video in a full-screen ComposeView inside a fragment. The secondary constructor stores
 * only the media's uri. The getter rebuilds the Media as a video type each time it is read, so any
 * other type that was passed in is lost.
 */
package com.selvovel.nuanxin.components

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

/**
 * Media is kept in the arguments, so a fragment recreated by the system rebuilds it from them.
 */
class VideoPreviewFragment(): Fragment() {
  constructor(media: Media) : this() {
    arguments = bundleOf("uri" to media.uri)
  }

  /**
   * requireArguments throws if no arguments were set, and the !! throws if the uri is missing.
   */
  @Suppress("DEPRECATION")
  private val media get() = Media(MEDIA_TYPE_VIDEO, requireArguments().getParcelable("uri")!!)
  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    val context = inflater.context
    return ComposeView(context).apply {
      layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
      setContent {
        // The video uses id -1, starts at position 0, is marked current, plays automatically and
        // is not paused by the user.
        Video(Modifier.fillMaxWidth(), -1, media.uri.toString(), 0, true, true, false)
      }
    }
  }
}
