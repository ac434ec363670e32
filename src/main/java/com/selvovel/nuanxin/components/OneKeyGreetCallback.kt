/*
 * Ignores the success flag and the word/voice pair and only increments conversationsModifications,
 * just like the clear-all and read-all callbacks.
 */
package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.AppState
import com.selvovel.nuanxin.api.CommonVoice
import com.selvovel.nuanxin.api.CommonWord

object OneKeyGreetCallback: (Boolean, Pair<CommonWord?, CommonVoice?>) -> Unit {
    override fun invoke(p1: Boolean, pair: Pair<CommonWord?, CommonVoice?>) {
        AppState.conversationsModifications.intValue += 1
    }
}
