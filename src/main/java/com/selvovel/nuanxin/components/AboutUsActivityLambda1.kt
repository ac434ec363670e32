/*
 * Composable lambda that draws a full-width RenderNav titled with the personal-information
 * collection list heading.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal val aboutUsActivityLambda1: @Composable () -> Unit = {
      RenderNav(Modifier.fillMaxWidth(), "个人信息收集清单")
   }
