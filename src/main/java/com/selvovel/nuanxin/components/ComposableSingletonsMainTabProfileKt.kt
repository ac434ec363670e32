/*
 * Builds the profile tab's invite entry: lambda_2 draws a VerticalCompoundText with the invite
 * icon and uses lambda_1, a 12sp near-black label, as its text slot.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selvovel.nuanxin.R
import com.selvovel.nuanxin.VerticalCompoundText

@Suppress("ClassName")
object ComposableSingletonsMainTabProfileKt {
  @JvmField
  val lambda_1: @Composable () -> Unit = {
    Text(
      text = "邀请有礼",
      color = Color(0xE6000000),
      fontSize = 12.sp
    )
  }

  /**
   * PaddingValues(0.dp, 8.dp) gives 0dp horizontal and 8dp vertical margins.
   */
  @JvmField
  val lambda_2: @Composable () -> Unit = {
    VerticalCompoundText(
        icon = R.mipmap.ic_invite,
        margins = PaddingValues(0.dp, 8.dp),
        text = ComposableSingletonsMainTabProfileKt.lambda_1
    )
  }
}
