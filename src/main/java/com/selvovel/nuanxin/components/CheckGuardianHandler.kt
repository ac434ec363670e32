/*
 * Shows a dialog built from a guardian check result. When the user is not yet a guardian, the
 * dialog offers to buy guardianship. Otherwise it shows the current guardianship and when it ends.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.Modifier
import com.selvovel.nuanxin.api.CheckGuardianData
import com.selvovel.nuanxin.api.SocialUser
import com.selvovel.nuanxin.utils.showV2Dialog

class CheckGuardianHandler(private val activity: UserHomeActivity): (CheckGuardianData, SocialUser) -> Unit {
    override fun invoke(r: CheckGuardianData, p: SocialUser) {
        // Only is_shouhu equal to 0 takes the purchase path; any other value shows the
        // existing-guardian dialog.
        if (r.is_shouhu == 0) {
            // Both callbacks close the dialog by the id it was given; accepting closes it before
            // calling activity.becomeGuardian with the checked user p.
            activity.showV2Dialog(V2Dialog(false) { id ->
                V2AddGuardianDialog(modifier = Modifier.fillMaxWidth(), price = r.score, text = "开通${r.time_text}守护需${r.score}钻石", onRefuse = { activity.hideDialog(id) }, onAccept = { activity.hideDialog(id); activity.becomeGuardian.call(p) })
            })
            // Returning here keeps the existing-guardian dialog from also being shown.
            return
        }
        // Existing guardian: no onAccept, and take(10) keeps the first ten characters of
        // end_time.
        activity.showV2Dialog(V2Dialog(false) { id ->
            V2AddGuardianDialog(modifier = Modifier.fillMaxWidth(), guardian = r.shouhu_info, price = r.score, text = "守护至${r.shouhu_info?.end_time?.take(10)}", onRefuse = { activity.hideDialog(id) })
        })
    }
}
