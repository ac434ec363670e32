/*
 * Date-picker callback that stores the chosen date as the form's birthday, then hides the picker.
 */
package com.selvovel.nuanxin.components

import androidx.compose.runtime.MutableState
import com.selvovel.nuanxin.api.LoginInfo

internal class BirthdayPickerDateSelected(
    private val onFormChanged: (LoginInfo) -> Unit,
    private val loginInfo: LoginInfo,
    private val birthdayPickerVisibility: MutableState<Boolean>
) : (Int, Int, Int) -> Unit {
    override fun invoke(year: Int, month: Int, day: Int) {
        // Parts are joined unpadded: 2000, 3, 7 gives "2000-3-7".
        onFormChanged(loginInfo.copy(birthday = "$year-$month-$day"))
        birthdayPickerVisibility.value = false
    }
}
