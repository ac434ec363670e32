package com.selvovel.nuanxin.components

import androidx.compose.runtime.MutableState
import com.selvovel.nuanxin.PickerItem
import com.selvovel.nuanxin.api.LoginInfo

/**
 * Callback for the gender picker: stores the chosen item's key as gender, then closes the
 * picker.
 */
internal class GenderPickerItemSelected(
    private val onFormChanged: (LoginInfo) -> Unit,
    private val loginInfo: LoginInfo,
    private val genderPickerVisibility: MutableState<Boolean>
) :
    (Int, PickerItem) -> Unit {
    override fun invoke(_index: Int, v: PickerItem) {
        onFormChanged(loginInfo.copy(gender = v.key))
        genderPickerVisibility.value = false
    }
}
