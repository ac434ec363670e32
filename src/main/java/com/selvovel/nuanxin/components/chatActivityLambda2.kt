/*
 * Builds the common-words input item by pairing the ic_chat_input_common_words icon with
 * chatActivityLambda14's caption through VerticalCompoundText.
 */
package com.selvovel.nuanxin.components

import androidx.compose.runtime.Composable
import com.selvovel.nuanxin.VerticalCompoundText

@JvmField
internal val chatActivityLambda2: @Composable () -> Unit = {
    VerticalCompoundText(
        icon = com.selvovel.nuanxin.R.mipmap.ic_chat_input_common_words,
        text = chatActivityLambda14,
    )
}
