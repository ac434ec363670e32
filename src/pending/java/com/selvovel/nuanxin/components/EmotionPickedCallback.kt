package com.selvovel.nuanxin.components

import androidx.compose.runtime.MutableState

import com.selvovel.nuanxin.PickerItem
import com.selvovel.nuanxin.api.LoginInfo

/**
 * The item value must be a String; the index is ignored.
 */
internal class EmotionPickedCallback(
    private val onFormChanged: (LoginInfo) -> Unit,
    private val loginInfo: LoginInfo,
    private val emotionPickerVisibility: MutableState<Boolean>,
) : (Int, PickerItem) -> Unit {
    override fun invoke(_unused: Int, v: PickerItem) {
        // A non-String value makes this cast throw before the picker hides.
        onFormChanged(loginInfo.copy(qinggan = v.value as String))
        emotionPickerVisibility.value = false
    }
}
