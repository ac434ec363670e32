/*
 * Holds two empty composables and two that each draw only TabRowDefaults.Divider().
 */
package com.selvovel.nuanxin

import androidx.compose.runtime.Composable

internal val theTabRowLambda1 = @Composable {}

internal val theTabRowLambda2 = @Composable {}

internal val theTabRowLambda3 = @Composable { TabRowDefaults.Divider() }

internal val theTabRowLambda4 = @Composable { TabRowDefaults.Divider() }
