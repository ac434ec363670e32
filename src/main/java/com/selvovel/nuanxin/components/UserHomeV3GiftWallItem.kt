/*
 * Renders the list item at an index via V3RenderGift.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.selvovel.nuanxin.api.UserReceivedGift

private class UserHomeV3GiftWallItem(
  private val items: List<Any?>,
) {
  /**
   * Items must be UserReceivedGift, or the cast throws ClassCastException.
   */
  @Composable
  operator fun invoke(scope: LazyItemScope, index: Int) =
    V3RenderGift(model = items[index] as UserReceivedGift)
}
