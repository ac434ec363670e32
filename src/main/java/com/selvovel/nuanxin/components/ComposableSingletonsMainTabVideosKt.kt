/*
 * Supplies two icon-over-label actions: lambda_2 pairs the flirt icon with lambda_1's text, and
 * lambda_4 pairs the video-call icon with lambda_3's text. Both labels are white and 14sp.
 */
package com.selvovel.nuanxin.components

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp
import com.selvovel.nuanxin.R
import com.selvovel.nuanxin.VerticalCompoundText

@Suppress("ClassName")
object ComposableSingletonsMainTabVideosKt {
  /**
   * This label reads roughly 'strike up a conversation' and is consumed by lambda_2.
   */
  @JvmField
  val lambda_1: @Composable () -> Unit = {
    Text(
      text = "搭讪",
      color = Color.White,
      fontSize = 14.sp
    )
  }

  @JvmField
  val lambda_2: @Composable () -> Unit = {
    VerticalCompoundText(
        icon = R.mipmap.ic_video_flirt,
        text = ComposableSingletonsMainTabVideosKt.lambda_1
    )
  }

  /**
   * This label reads 'video with them' and fills lambda_4's text slot.
   */
  @JvmField
  val lambda_3: @Composable () -> Unit = {
    Text(
      text = "与TA视频",
      color = Color.White,
      fontSize = 14.sp
    )
  }

  @JvmField
  val lambda_4: @Composable () -> Unit = {
    VerticalCompoundText(
        icon = R.mipmap.ic_video_call_with_ta,
        text = ComposableSingletonsMainTabVideosKt.lambda_3
    )
  }
}
