/*
 * Fetches the sign-in list and, on success, writes three Compose states: the list, a signed-in
 * total and today's item. On failure, all three keep their old values.
 */
package com.selvovel.nuanxin.components

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.selvovel.nuanxin.api.SignItem
import com.selvovel.nuanxin.api.signs

suspend fun loadSignIns(
    model: MutableState<List<SignItem>>,
    sumSigns: MutableIntState,
    theSelectedItem: MutableState<SignItem?>,
    today: String
) {
    val result = signs()
    result.getOrNull()?.let { ret ->
        model.value = ret
        // Adds up is_qiandao over all items, so each item counts by that field's value; for
        // example, values 1, 0 and 1 give 2.
        sumSigns.intValue = ret.sumOf {
            it.is_qiandao
        }
        // Null if no item has today's date.
        theSelectedItem.value = ret.firstOrNull { it.date == today }
    }
}
