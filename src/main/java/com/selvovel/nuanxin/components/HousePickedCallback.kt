/*
 * Stores the picked item's key in is_goufang through onFormChanged, ignoring the index, then
 * closes the house picker.
 */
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
        // The item's key, not its value, is what gets stored.
        onFormChanged(loginInfo.copy(is_goufang = v.key))
        housePickerVisibility.value = false
    }
}
