package com.selvovel.nuanxin.components

import androidx.compose.runtime.MutableState

import com.selvovel.nuanxin.PickerItem
import com.selvovel.nuanxin.api.LoginInfo

internal class HousePickedCallback(
    private val onFormChanged: (LoginInfo) -> Unit,
    private val loginInfo: LoginInfo,
    private val housePickerVisibility: MutableState<Boolean>,
) : (Int, PickerItem) -> Unit {
    override fun invoke(_unused: Int, v: PickerItem) {
        // The item key must be an Int, or this cast throws before the picker closes.
        onFormChanged(loginInfo.copy(is_goufang = v.key as Int))
        housePickerVisibility.value = false
    }
}
