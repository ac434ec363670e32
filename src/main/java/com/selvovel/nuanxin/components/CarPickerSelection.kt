/*
 * Applies a picker choice by reporting a LoginInfo copy whose is_gouche comes from the item's key.
 */
package com.selvovel.nuanxin.components

import androidx.compose.runtime.MutableState
import com.selvovel.nuanxin.PickerItem
import com.selvovel.nuanxin.api.LoginInfo

internal class CarPickerSelection(
    private val onFormChanged: (LoginInfo) -> Unit,
    private val loginInfo: LoginInfo,
    private val carPickerVisibility: MutableState<Boolean>,
) : (Int,  PickerItem) -> Unit {
    override fun invoke(
        index: Int,
        v: PickerItem
    ) {
        // Only is_gouche changes in the copy; the index is ignored.
        onFormChanged(loginInfo.copy(is_gouche = v.key))
        // Closing comes after the callback, so the picker stays open if onFormChanged throws.
        carPickerVisibility.value = false
    }
}
