package com.selvovel.nuanxin.components

import androidx.compose.runtime.MutableState
import com.selvovel.nuanxin.PickerItem
import com.selvovel.nuanxin.api.LoginInfo

/**
 * Callback for the house picker: stores the chosen key as is_goufang, then closes the picker. A
 * non-Int key throws.
 */
internal class HousePickerItemSelected(
    private val onFormChanged: (LoginInfo) -> Unit,
    private val loginInfo: LoginInfo,
    private val housePickerVisibility: MutableState<Boolean>
) :
    (Int, PickerItem) -> Unit {
    override fun invoke(_index: Int, v: PickerItem) {
        onFormChanged(loginInfo.copy(is_goufang = v.key as Int))
        housePickerVisibility.value = false
    }
}
