/*
 * Provides a white 14sp label and a VerticalCompoundText that shows the hang-up mipmap icon with
 * that label in its text slot.
 */
package com.selvovel.nuanxin.components

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp
import com.selvovel.nuanxin.R
import com.selvovel.nuanxin.VerticalCompoundText

object `ComposableSingletons$CallerActivityKt` {
  internal val `lambda-1`: @Composable () -> Unit = {
    Text(
      text = "取消",
      color = Color.White,
      fontSize = 14.sp
    )
  }

  /**
   * Uses lambda-1 by reference, so both composables share one label definition.
   */
  internal val `lambda-2`: @Composable () -> Unit = {
    VerticalCompoundText(
      icon = R.mipmap.ic_call_hangup,
      text = `lambda-1`
    )
  }
}
