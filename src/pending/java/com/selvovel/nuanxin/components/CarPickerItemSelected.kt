package com.selvovel.nuanxin.components

import androidx.compose.runtime.MutableState
import com.selvovel.nuanxin.PickerItem
import com.selvovel.nuanxin.api.LoginInfo

/**
 * Callback for the car picker: stores the chosen item's key as is_gouche, then closes the picker. A
 * non-Int key throws ClassCastException.
 */
internal class CarPickerItemSelected(
    private val onFormChanged: (LoginInfo) -> Unit,
    private val loginInfo: LoginInfo,
    private val carPickerVisibility: MutableState<Boolean>
) :
    (Int, PickerItem) -> Unit {
    override fun invoke(_index: Int, v: PickerItem) {
        onFormChanged(loginInfo.copy(is_gouche = v.key as Int))
        carPickerVisibility.value = false
    }
}
