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
        // The dialog index i is captured so both close paths hide this exact dialog.
        showV2Dialog(activity, V2Dialog(false) { i: Int ->
            V3AddGuardianDialog(
                modifier = Modifier.fillMaxWidth(),
                shouhu_info = r.shouhu_info,
                score = r.score,
                num_list = r.num_list.take(3),
                content = r.content,
                closeDialog = {
                    activity.hideDialog(i)
                },
                onConfirmShouHu = { num: Int, score: Int ->
                    activity.hideDialog(i)
                    activity.v3BecomeGuardian.call(
                        UserHomeActivity.V3BecomeGuardianForm(
                            score,
                            num,
                            p
                        )
                    )
                }
            )
        })
    }
}
