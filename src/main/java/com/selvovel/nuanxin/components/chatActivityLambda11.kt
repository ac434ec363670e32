/*
 * Pairs the gift mipmap icon with chatActivityLambda10's caption through VerticalCompoundText,
 * reading that field whenever it runs.
 */
package com.selvovel.nuanxin.components

import androidx.compose.runtime.Composable
import com.selvovel.nuanxin.VerticalCompoundText

@JvmField
internal val chatActivityLambda11: @Composable () -> Unit = {
    VerticalCompoundText(
        icon = com.selvovel.nuanxin.R.mipmap.ic_chat_input_gift,
        text = chatActivityLambda10,
    )
}
