/*
 * Places lambda_17 as content next to the ic_dashan3 mipmap icon in a HorizontalCompoundText.
 */
package com.selvovel.nuanxin.components

import androidx.compose.runtime.Composable
import com.selvovel.nuanxin.HorizontalCompoundText
import com.selvovel.nuanxin.R

internal val lambda_18: @Composable () -> Unit = {
    HorizontalCompoundText(iconRes = R.mipmap.ic_dashan3, content = lambda_17)
}
