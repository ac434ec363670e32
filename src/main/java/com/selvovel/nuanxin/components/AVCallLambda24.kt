/*
 * Pairs the ic_call_gift mipmap icon with the AVCallLambda22 label through VerticalCompoundText,
 * which gives the gift button's content.
 */
package com.selvovel.nuanxin.components

import androidx.compose.runtime.Composable
import com.selvovel.nuanxin.R
import com.selvovel.nuanxin.VerticalCompoundText

@JvmField
val AVCallLambda24: @Composable () -> Unit = { VerticalCompoundText(icon = R.mipmap.ic_call_gift, text = AVCallLambda22 ,)}
