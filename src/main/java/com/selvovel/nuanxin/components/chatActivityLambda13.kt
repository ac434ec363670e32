/*
 * Pairs the ic_chat_input_wechat icon with chatActivityLambda12's caption in one vertical
 * icon-over-text item through VerticalCompoundText.
 */
package com.selvovel.nuanxin.components

import androidx.compose.runtime.Composable
import com.selvovel.nuanxin.VerticalCompoundText

@JvmField
internal val chatActivityLambda13: @Composable () -> Unit = {
    VerticalCompoundText(
        icon = com.selvovel.nuanxin.R.mipmap.ic_chat_input_wechat,
        text = chatActivityLambda12,
    )
}
