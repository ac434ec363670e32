/*
 * Behaves the same as ShowVipCenterAction: it hides dialog id, then opens the VIP recharge web
 * page.
 */
package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.web.WebActivity

internal class ShowVipCenterFromPickerAction(
    private val activity: ChatActivity,
    private val id: Int,
) : () -> Unit {
    override fun invoke() {
        activity.hideDialog(id)
        WebActivity.start(activity, "https://h5.example/h5/#/pages/vipcenter/vipcenter", "充值VIP")
    }
}
