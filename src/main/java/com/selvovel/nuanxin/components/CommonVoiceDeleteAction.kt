/*
 * Binds one CommonVoice to a delete callback, so invoking it always deletes exactly that voice.
 */
package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.api.CommonVoice

internal class CommonVoiceDeleteAction(
    private val onDeleteCommonVoice: (CommonVoice) -> Unit,
    private val voice: CommonVoice
) : Function0<Unit> {
    override fun invoke() {
        onDeleteCommonVoice(voice)
    }
}
