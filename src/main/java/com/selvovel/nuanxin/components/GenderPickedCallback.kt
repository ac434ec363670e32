/*
 * Saves the chosen item's key as gender, ignoring the index, then hides the gender picker.
 */
package com.selvovel.nuanxin.components

import androidx.compose.runtime.MutableState

import com.selvovel.nuanxin.PickerItem
import com.selvovel.nuanxin.api.LoginInfo

internal class GenderPickedCallback(
    private val onFormChanged: (LoginInfo) -> Unit,
    private val loginInfo: LoginInfo,
    private val genderPickerVisibility: MutableState<Boolean>,
) : (Int, PickerItem) -> Unit {
    override fun invoke(_index: Int, item: PickerItem) {
        // Copies the LoginInfo captured at construction, not any newer form state.
        onFormChanged(loginInfo.copy(gender = item.key))
        genderPickerVisibility.value = false
    }
}
