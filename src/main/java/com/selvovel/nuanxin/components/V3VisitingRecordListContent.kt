/*
 * Fills a lazy list with one row per visiting record, with a divider after each row. The
 * content-type lookup wraps a key function that always returns null, so every row reports the same
 * null content type. Each row gets its own click action, built from the login info, the VIP flag
 * and that row's record.
 */
package com.selvovel.nuanxin.components

import android.content.Context

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.Divider
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.selvovel.nuanxin.api.LoginInfo
import com.selvovel.nuanxin.api.VisitingRecord

internal class V3VisitingRecordListContent (
  private val model: List<VisitingRecord>,
  private val iamGuest: Boolean,
  private val requireVip: Boolean,
  private val loginInfo: LoginInfo,
  private val context: Context
) : (androidx.compose.foundation.lazy.LazyListScope) -> Unit {
  override fun invoke(scope: LazyListScope) {
    // count comes from model.size, so the index passed to itemContent is always a valid position
    // in model.
    scope.items(
      count = model.size,
      contentType = ItemKeyLookup({ null }, model),
      itemContent = {
        val record = model[it]
        V3RenderVisitingRecord(Modifier.fillMaxWidth(), record, iamGuest, requireVip, VisitingRecordClickAction(loginInfo, requireVip, context, record))
        Divider(Modifier.padding(horizontal = 16.dp, vertical = 0.dp))
      }
    )
  }
}
