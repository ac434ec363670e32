/*
 * Shows SetRemarkNameDialog prefilled with the loaded nickname, or empty while userInfo is null.
 * Closing hides it, and confirming hands the dialog's value to setRemarkName.call before hiding
 * it.
 */
package com.selvovel.nuanxin.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.selvovel.nuanxin.api.SocialUser

@Composable
fun PageContentRemarkName(
    userInfo: MutableState<SocialUser?>,
    setRemarkNameDialogVisibility: MutableState<Boolean>,
    activity: UserHomeActivity
) {
    SetRemarkNameDialog(
        name = userInfo.value?.nickname ?: "",
        onClose = { setRemarkNameDialogVisibility.value = false }
    ) {
        activity.setRemarkName.call(it)
        setRemarkNameDialogVisibility.value = false
    }
}
