/*
 * Composable lambda that draws a full-width RenderNav titled with the service agreement heading
 * and nothing else.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal val aboutUsActivityLambda3: @Composable () -> Unit = {
      RenderNav(Modifier.fillMaxWidth(), "服务协议")
   }
