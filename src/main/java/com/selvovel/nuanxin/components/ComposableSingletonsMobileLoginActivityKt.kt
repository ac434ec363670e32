/*
 * Provides two login composables: lambda_1 draws a white 17sp 'log in now' label, and lambda_2
 * draws the WeChat login icon through MipmapImage.
 */
package com.selvovel.nuanxin.components

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp
import com.selvovel.nuanxin.MipmapImage
import com.selvovel.nuanxin.R

@Suppress("ClassName")
object ComposableSingletonsMobileLoginActivityKt {
  @JvmField
  val lambda_1: @Composable () -> Unit = {
    Text(
      text = "立即登录",
      color = Color.White,
      fontSize = 17.sp
    )
  }

  @JvmField
  val lambda_2: @Composable () -> Unit = {
    MipmapImage(
        id = R.mipmap.ic_login_wechat
    )
  }
}
