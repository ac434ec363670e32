/*
 * Places lambda_1 as content next to the ic_wechat_xs mipmap icon in a HorizontalCompoundText.
 */
package com.selvovel.nuanxin.components

import androidx.compose.runtime.Composable
import com.selvovel.nuanxin.HorizontalCompoundText
import com.selvovel.nuanxin.R

internal val lambda_2: @Composable () -> Unit = {
    HorizontalCompoundText(icon = R.mipmap.ic_wechat_xs, content = lambda_1)
}
