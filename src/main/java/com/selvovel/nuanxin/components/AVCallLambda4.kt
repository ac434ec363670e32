/*
 * Pairs the ic_call_gift icon with the AVCallLambda3 label through VerticalCompoundText, matching
 * what AVCallLambda24 builds.
 */
package com.selvovel.nuanxin.components

import androidx.compose.runtime.Composable
import com.selvovel.nuanxin.R
import com.selvovel.nuanxin.VerticalCompoundText

@JvmField
val AVCallLambda4: @Composable () -> Unit = { VerticalCompoundText(icon = R.mipmap.ic_call_gift, text = AVCallLambda3 ,)}
