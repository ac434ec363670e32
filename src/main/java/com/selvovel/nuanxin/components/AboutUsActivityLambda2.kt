/*
 * Composable lambda that draws a full-width RenderNav titled with the third-party information
 * sharing list heading.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal val aboutUsActivityLambda2: @Composable () -> Unit = {
      RenderNav(Modifier.fillMaxWidth(), "第三方信息共享清单")
   }
