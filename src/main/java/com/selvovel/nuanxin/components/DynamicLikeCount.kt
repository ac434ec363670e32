/*
 * Shows a dynamic's like count, shortened by prettyNumber, as white 14sp text.
 */
package com.selvovel.nuanxin.components

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp
import com.selvovel.nuanxin.api.Dynamic
import com.selvovel.nuanxin.utils.prettyNumber

// 点赞数标签
internal class DynamicLikeCount(private val model: Dynamic) {
  /**
   * Composable, so it can only be invoked during composition.
   */
  @Composable
  operator fun invoke() {
     Text(text = prettyNumber(model.dianzan_num), fontSize = 14.sp, color = Color.White)
  }
}
