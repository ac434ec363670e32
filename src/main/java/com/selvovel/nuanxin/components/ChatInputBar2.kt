/*
 * A CommonWord callback that ignores its argument and does nothing.
 */
package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.api.CommonWord

internal object ChatInputBar2 : (CommonWord) -> Unit {
    override fun invoke(it: CommonWord) {

    }
}
