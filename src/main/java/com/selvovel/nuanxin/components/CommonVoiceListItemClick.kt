/*
 * Click handler that ignores the CommonVoice it receives and does nothing.
 */
package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.api.CommonVoice

internal object CommonVoiceListItemClick : Function1<CommonVoice, Unit> {
    override fun invoke(it: CommonVoice) {}
}
