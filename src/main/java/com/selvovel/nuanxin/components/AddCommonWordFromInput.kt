/*
 * Passes the current input text to addCommonWord and reacts only when that call succeeds.
 */
package com.selvovel.nuanxin.components

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

import com.selvovel.nuanxin.api.addCommonWord

internal suspend fun addCommonWordFromInput(
    input: MutableState<String>,
    modifications: MutableIntState,
) {
    addCommonWord(input.value).onSuccess {
        // A failure or a false result leaves both the text and the counter as they were, so the
        // user can retry.
        if (it) {
            modifications.intValue += 1
            input.value = ""
        }
    }
}
