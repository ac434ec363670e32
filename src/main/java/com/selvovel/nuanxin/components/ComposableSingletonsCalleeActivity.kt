/*
 * Supplies five shared composables stored once in this object. Two are white 14sp labels, each
 * handed to a VerticalCompoundText beside a mipmap icon, and the last fills its space with
 * Ringing.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp
import com.selvovel.nuanxin.R
import com.selvovel.nuanxin.VerticalCompoundText

object `ComposableSingletons$CalleeActivityKt` {
  internal val `lambda-1`: @Composable () -> Unit = {
    Text(
      text = "取消",
      color = Color.White,
      fontSize = 14.sp
    )
  }

  /**
   * The text slot gets the stored lambda-1 instance itself rather than a fresh lambda.
   */
  internal val `lambda-2`: @Composable () -> Unit = {
    VerticalCompoundText(
      icon = R.mipmap.ic_call_hangup,
      text = `lambda-1`
    )
  }

  internal val `lambda-3`: @Composable () -> Unit = {
    Text(
      text = "接受",
      color = Color.White,
      fontSize = 14.sp
    )
  }

  /**
   * Mirrors lambda-2, pairing the answer icon with the lambda-3 label.
   */
  internal val `lambda-4`: @Composable () -> Unit = {
    VerticalCompoundText(
      icon = R.mipmap.ic_call_answer,
      text = `lambda-3`
    )
  }

  /**
   * The bare 2 is legal after the named modifier only because it sits in its own parameter
   * position.
   */
  internal val `lambda-5`: @Composable () -> Unit = {
    Ringing(
      modifier = Modifier.fillMaxSize(),
      2
    )
  }
}
