/*
 * Keeps two icon-and-label items for the social tab as composable lambdas on a singleton object,
 * each built once on first use. Each item is a pair: a RowScope lambda draws a 10sp text, and a
 * no-receiver lambda passes it as content to HorizontalCompoundText with a mipmap icon and padding
 * of 4dp horizontally and 0dp vertically.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selvovel.nuanxin.HorizontalCompoundText
import com.selvovel.nuanxin.R
import kotlin.Unit

/** Shared composable lambdas used by the social tab. */
object `ComposableSingletons$V2MainTabSocialKt` {
    /**
     * Label for lambda_2; the Chinese text is shown unchanged in a fixed color given as a Long,
     * and the RowScope parameter is ignored.
     */
    internal val lambda_1: @Composable RowScope.() -> Unit = composableLambdaInstance(
        -1711904994,
        false,
        @Composable { _: RowScope ->
            Text(
                text = "搭讪",
                color = Color(-1545220L),
                fontSize = 10.sp
            )
        }
    ) as (@Composable RowScope.() -> Unit)

    /**
     * lambda_1 is read when this body runs in composition, after every field is set.
     */
    internal val lambda_2: @Composable () -> Unit =
        composableLambdaInstance(2030180535, false, @Composable {
            HorizontalCompoundText(
                id = R.mipmap.ic_dashan3,
                padding = PaddingValues(4.dp, 0.dp),
                content = lambda_1
            )
        }) as (@Composable () -> Unit)

    /**
     * White label at the same 10sp as lambda_1, so both items match in size.
     */
    internal val lambda_3: @Composable RowScope.() -> Unit =
        composableLambdaInstance(
            -1947924169,
            false,
            @Composable { _: RowScope ->
                Text(
                    text = "私信",
                    color = Color.White,
                    fontSize = 10.sp
                )
            }
        ) as (@Composable RowScope.() -> Unit)

    /**
     * Padding is set here separately from lambda_2, so changing one item's padding leaves the
     * other unchanged.
     */
    internal val lambda_4: @Composable () -> Unit =
        composableLambdaInstance(-1993192176, false, @Composable {
            HorizontalCompoundText(
                id = R.mipmap.ic_chat,
                padding = PaddingValues(4.dp, 0.dp),
                content = lambda_3
            )
        }) as (@Composable () -> Unit)
}
