/*
 * Saves the chosen item's key as hunyin, ignoring the index, then hides the marriage picker.
 */
package com.selvovel.nuanxin.components

import androidx.compose.runtime.MutableState

import com.selvovel.nuanxin.PickerItem
import com.selvovel.nuanxin.api.LoginInfo

internal class MarriagePickedCallback(
    private val onFormChanged: (LoginInfo) -> Unit,
    private val loginInfo: LoginInfo,
    private val marriagePickerVisibility: MutableState<Boolean>,
) : (Int, PickerItem) -> Unit {
    override fun invoke(_unused: Int, item: PickerItem) {
        // Builds on the LoginInfo held since construction, not the latest form.
        onFormChanged(loginInfo.copy(hunyin = item.key))
        marriagePickerVisibility.value = false
    }
}
