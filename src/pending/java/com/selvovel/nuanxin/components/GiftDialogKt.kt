/*
 * Keeps three shared composable lambdas, each built once by composableLambdaInstance from a
 * matching INSTANCE object under its own fixed integer key.
 */
package com.selvovel.nuanxin.components

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

@Suppress("UNCHECKED_CAST")
object `ComposableSingletons$GiftDialogKt` {
    /**
     * The false argument creates the lambda untracked, and the unchecked cast gives it the plain
     * (Composer, Int) function type stored here.
     */
    internal val lambda_1: (Composer, Int) -> Unit = composableLambdaInstance(
        -632595417, false, `ComposableSingletons$GiftDialogKt$1`.INSTANCE
    ) as (Composer, Int) -> Unit

    internal val lambda_2: (Composer, Int) -> Unit = composableLambdaInstance(
        2174942, false, `ComposableSingletons$GiftDialogKt$2`.INSTANCE
    ) as (Composer, Int) -> Unit

    internal val lambda_3: (Composer, Int) -> Unit = composableLambdaInstance(
        -749817837, false, `ComposableSingletons$GiftDialogKt$3`.INSTANCE
    ) as (Composer, Int) -> Unit
}
