/*
 * Holds three separate empty composable lambdas; invoking any of them draws nothing.
 */
package com.selvovel.nuanxin

import androidx.compose.runtime.Composable

internal val toolbarLambda1 = @Composable {}

internal val toolbarLambda2 = @Composable {}

internal val toolbarLambda3 = @Composable {}
