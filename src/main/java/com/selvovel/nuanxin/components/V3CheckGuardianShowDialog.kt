/*
 * Opens a V2Dialog holding a V3AddGuardianDialog filled from the V3CheckGuardianData for the given
 * user. Refusing only hides the dialog. Accepting hides it and then passes the chosen option's
 * num, the amount and the user to the activity's v3BecomeGuardian call.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.Modifier
import com.selvovel.nuanxin.api.SocialUser
import com.selvovel.nuanxin.api.V3CheckGuardianData
import com.selvovel.nuanxin.utils.showV2Dialog

class V3CheckGuardianShowDialog(
    private val activity: UserHomeActivity
) : (V3CheckGuardianData, SocialUser) -> Unit {
    override fun invoke(r: V3CheckGuardianData, p: SocialUser) {
        // The dialog receives i so it can close itself through hideDialog. Option is used as an
        // index into num_list, which lines up with guardOptions because take(3) keeps the leading
        // entries in order.
        activity.showV2Dialog(V2Dialog(false) { i: Int ->
            V3AddGuardianDialog(
                modifier = Modifier.fillMaxWidth(),
                guardian = r.shouhu_info,
                price = r.score,
                guardOptions = r.num_list.take(3),
                text = r.content,
                onRefuse = {
                    activity.hideDialog(i)
                },
                onAccept = { option: Int, amount: Int ->
                    activity.hideDialog(i)
                    activity.v3BecomeGuardian.call(
                        UserHomeActivity.V3BecomeGuardianForm(
                            r.num_list[option].num,
                            amount,
                            p
                        )
                    )
                }
            )
        })
    }
}
