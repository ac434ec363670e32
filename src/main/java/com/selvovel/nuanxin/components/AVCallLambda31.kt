/*
 * Pairs the ic_call_hangup mipmap icon with the AVCallLambda30 label through VerticalCompoundText,
 * which gives the hang-up button's content.
 */
package com.selvovel.nuanxin.components

import androidx.compose.runtime.Composable
import com.selvovel.nuanxin.R
import com.selvovel.nuanxin.VerticalCompoundText

@JvmField
val AVCallLambda31: @Composable () -> Unit = { VerticalCompoundText(icon = R.mipmap.ic_call_hangup, text = AVCallLambda30 ,)}
