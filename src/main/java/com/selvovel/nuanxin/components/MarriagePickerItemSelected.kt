package com.selvovel.nuanxin.components

import androidx.compose.runtime.MutableState
import com.selvovel.nuanxin.PickerItem
import com.selvovel.nuanxin.api.LoginInfo

/**
 * Callback for the marriage picker: stores the chosen key as hunyin, then closes the
 * picker.
 */
internal class MarriagePickerItemSelected(
    private val onFormChanged: (LoginInfo) -> Unit,
    private val loginInfo: LoginInfo,
    private val marriagePickerVisibility: MutableState<Boolean>
) :
    (Int, PickerItem) -> Unit {
    override fun invoke(_index: Int, v: PickerItem) {
        onFormChanged(loginInfo.copy(hunyin = v.key))
        marriagePickerVisibility.value = false
    }
}
