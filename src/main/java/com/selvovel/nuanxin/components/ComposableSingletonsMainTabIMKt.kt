/*
 * Holds reusable composable lambdas for a messaging tab's header and a label, each exposed through
 * @JvmField as a plain static field with no getter. lambda_3 builds a full-width, vertically
 * centred Row and passes lambda_2 as its content. lambda_2 places a matching prompt, then search
 * and add icons.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selvovel.nuanxin.IconCompoundText
import com.selvovel.nuanxin.R

@Suppress("ClassName")
object ComposableSingletonsMainTabIMKt {
  @JvmField
  val lambda_1: @Composable (Int) -> Unit = { }

  /**
   * The Spacer with weight(1f) takes all leftover Row width, so the prompt sits left and both
   * icons sit right, 16dp apart.
   */
  @JvmField
  val lambda_2: @Composable RowScope.() -> Unit = {
    IconCompoundText(
        text = "妹子来匹配啦！",
        imageSrc = R.mipmap.ic_menu_crush,
        onClick = {}
    )
    Spacer(modifier = Modifier.weight(1.0f))
    IconCompoundText(
        text = "",
        imageSrc = R.mipmap.ic_menu_search,
        onClick = {}
    )
    Spacer(modifier = Modifier.width(16.dp))
    IconCompoundText(
        text = "",
        imageSrc = R.mipmap.ic_menu_add,
        onClick = {}
    )
  }

  /**
   * fillMaxWidth gives lambda_2's weighted Spacer room to expand, because a Row that wraps its
   * content leaves it no spare width.
   */
  @JvmField
  val lambda_3: @Composable () -> Unit = {
    Row(
      content = ComposableSingletonsMainTabIMKt.lambda_2,
      verticalAlignment = Alignment.CenterVertically,
      modifier = Modifier.fillMaxWidth()
    )
  }

  /**
   * This is the 'ignore unread' label at 14sp Medium. 0xE6000000 is ARGB black with alpha 230/255,
   * about 90% opaque.
   */
  @JvmField
  val lambda_4: @Composable () -> Unit = {
    Text(
      text = "忽略未读",
      fontWeight = FontWeight.Medium,
      color = Color(0xE6000000),
      fontSize = 14.sp
    )
  }
}
