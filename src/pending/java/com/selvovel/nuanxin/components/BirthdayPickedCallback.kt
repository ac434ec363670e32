package com.selvovel.nuanxin.components

import androidx.compose.runtime.MutableState

import com.selvovel.nuanxin.api.LoginInfo

internal class BirthdayPickedCallback(
    private val onFormChanged: (LoginInfo) -> Unit,
    private val loginInfo: LoginInfo,
    private val birthdayPickerVisibility: MutableState<Boolean>,
) : (Int, Int, Int) -> Unit {
    override fun invoke(y: Int, m: Int, d: Int) {
        // Numbers are not zero-padded, so 1990, 3, 7 gives "1990-3-7".
        onFormChanged(loginInfo.copy(birthday = "$y-$m-$d"))
        birthdayPickerVisibility.value = false
    }
}
