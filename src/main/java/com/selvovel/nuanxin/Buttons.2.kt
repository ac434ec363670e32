/*
 * Holds an empty composable lambda; invoking it draws nothing.
 */
package com.selvovel.nuanxin

import androidx.compose.runtime.Composable

internal val buttonsLambda1 = @Composable {}
