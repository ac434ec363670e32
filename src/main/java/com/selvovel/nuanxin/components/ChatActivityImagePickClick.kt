/*
 * Decides whether the user may pick an image to send, based on the app's package name, the user's
 * gender and VIP state. For the first package, only users with gender 0 and no VIP get the non-VIP
 * dialog. For the second package, every non-VIP user gets it. Any other package opens the image
 * picker directly. Each allowed path runs pickImage with a Bundle whose "from" value is 1.
 */
package com.selvovel.nuanxin.components

import android.os.Bundle
import com.selvovel.nuanxin.api.LoginInfo

internal class ChatActivityImagePickClick(
    private val activity: ChatActivity
) : () -> Unit {
    override fun invoke() {
        activity.closeKeyboard()
        if (activity.packageName == "com.selvovel.app326") {
            // These casts assume loginInfo and isVip hold non-null values of these types, and they
            // throw otherwise.
            val loginInfo = activity.loginInfo.value as LoginInfo
            val gender = loginInfo.gender
            val isVip = activity.isVip.value as Boolean
            // Users with gender 0 need VIP before they can send images
            if (gender != null && gender == 0 && !isVip) {
                // ShowVipCenterAction receives the id that showDialog hands to the builder.
                activity.showDialog { id ->
                    NonVip(message = "您当前不是VIP，当前无法发送图片", onBuyVip = ShowVipCenterAction(activity, id))
                }
            } else {
                activity.apply { pickImage.run(Bundle().apply { putInt("from", 1) }) }
            }
        } else if (activity.packageName == "com.norroren.rchz") {
            if (!(activity.isVip.value as Boolean)) {
                activity.showDialog { id ->
                    NonVip(message = "您当前不是VIP，当前无法发送图片", onBuyVip = ShowVipCenterAction(activity, id))
                }
            } else {
                activity.apply { pickImage.run(Bundle().apply { putInt("from", 1) }) }
            }
        } else {
            activity.apply { pickImage.run(Bundle().apply { putInt("from", 1) }) }
        }
    }
}
