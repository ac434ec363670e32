/*
 * Composable function object that builds one page of video content: a full-size, auto-playing,
 * looping video with the dynamic's first image as its cover, and the dynamic's info panel across
 * the bottom-start edge. The constructor captures the dynamic, context, like-toggle callback and
 * activity, and invoke wires them into the avatar, like and comment click handlers.
 */
package com.selvovel.nuanxin.components

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.selvovel.nuanxin.api.Dynamic

class PageContentBoxLambda(private val dynamic: Dynamic, private val context: Context, private val toggleLikeVideo: (Dynamic) -> Unit, private val activity: VideoDetailActivity) {
  @Composable
  operator fun invoke(
    
  ){
    // Box stacks its children in order, so the info panel, drawn second, sits over the video.
    Box(modifier = Modifier.fillMaxSize()) {
                            // The cover URL is null when images_arr is null or empty.
                            Video(
                                modifier = Modifier.fillMaxSize(),
                                videoId = dynamic.id,
                                coverUrl = dynamic.images_arr?.firstOrNull(),
                                autoPlay = true,
                                loop = true,
                            )
                            DynamicVideo(
                                dynamic = dynamic,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .align(Alignment.BottomStart),
                                onAvatarClick = PageContentBoxAction1(context, dynamic),
                                onLikeClick = PageContentBoxAction2(toggleLikeVideo, dynamic),
                                onCommentClick = PageContentBoxAction3(activity, dynamic)
                            )
                        }
  }
}
