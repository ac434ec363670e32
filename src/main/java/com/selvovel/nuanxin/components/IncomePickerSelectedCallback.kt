package com.selvovel.nuanxin.components

import androidx.compose.runtime.MutableState

import com.selvovel.nuanxin.PickerItem
import com.selvovel.nuanxin.api.LoginInfo

internal class IncomePickerSelectedCallback(
    private val onFormChanged: (LoginInfo) -> Unit,
    private val loginInfo: LoginInfo,
    private val incomePickerVisibility: MutableState<Boolean>,
) : (Int, PickerItem) -> Unit {
    override fun invoke(_unused: Int, v: PickerItem) {
        // The index is ignored and nianshouru stores the item's value as text, so any value type
        // is accepted.
        onFormChanged(loginInfo.copy(nianshouru = v.value.toString()))
        // The form is reported before the picker hides itself.
        incomePickerVisibility.value = false
    }
}
