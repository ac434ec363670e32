package com.selvovel.nuanxin.components

import android.content.Context

import com.selvovel.nuanxin.api.LoginInfo
import com.selvovel.nuanxin.api.VisitingRecord

internal class VisitingRecordClickAction(
  private val loginInfo: LoginInfo,
  private val requireVip: Boolean,
  private val context: Context,
  private val record: VisitingRecord
) : () -> Unit {
  /**
   * Does nothing when the viewer is not a VIP and VIP is required, so the tap is silently ignored.
   */
  override fun invoke() {
    // Opening the visitor's profile is only allowed for VIPs unless VIP is not required
    if (loginInfo.level > 0 || !requireVip) {
      UserHomeActivity.forward(context, record.id)
    }
  }
}
