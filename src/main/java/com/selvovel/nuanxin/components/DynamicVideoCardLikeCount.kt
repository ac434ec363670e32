/*
 * Shows a dynamic's like count, shortened by prettyNumber, as 13sp grey text on a video card.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp
import com.selvovel.nuanxin.api.Dynamic
import com.selvovel.nuanxin.utils.prettyNumber

// 点赞数标签
internal class DynamicVideoCardLikeCount(private val model: Dynamic) {
  /**
   * Declared as a RowScope extension, so it can only be called inside a Row's content lambda.
   */
  @Composable
  operator fun RowScope.invoke() {
    Text(
      text = prettyNumber(model.dianzan_num),
      fontSize = 13.sp,
      color = Color(0xFF666666)
    )
  }
}
