package com.selvovel.nuanxin.components

import androidx.compose.runtime.MutableState
import com.selvovel.nuanxin.PickerItem
import com.selvovel.nuanxin.api.LoginInfo

/**
 * Callback for the emotion picker: stores the chosen value as qinggan, then closes the
 * picker. A non-String value throws.
 */
internal class EmotionPickerItemSelected(
    private val onFormChanged: (LoginInfo) -> Unit,
    private val loginInfo: LoginInfo,
    private val emotionPickerVisibility: MutableState<Boolean>
) :
    (Int, PickerItem) -> Unit {
    override fun invoke(_index: Int, v: PickerItem) {
        onFormChanged(loginInfo.copy(qinggan = v.value as String))
        emotionPickerVisibility.value = false
    }

}
