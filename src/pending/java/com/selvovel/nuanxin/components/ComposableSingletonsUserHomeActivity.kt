/*
 * Holds the user home screen's fixed composable lambdas as fields of a singleton object, so each
 * is built once when the object is first used and the same instance is reused by every composition
 * that reads it. Every field wraps a body in composableLambdaInstance with its own integer key and
 * false for the tracked flag. It then casts the result to the composable function type that
 * callers expect. Most fields wrap named bodies; lambda_15 to lambda_17 are written inline, and
 * lambda_16 passes lambda_15 as the label of an icon-and-text item.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp
import com.selvovel.nuanxin.R
import com.selvovel.nuanxin.VerticalCompoundText
import kotlin.Unit

/** Shared composable lambdas used by the user home screen. */
object `ComposableSingletons$UserHomeActivityKt` {
    /**
     * The RowScope receiver lets this field be passed where row content is expected, unlike the
     * no-receiver fields; lambda_7, lambda_17 and lambda_19 share this shape.
     */
    internal val lambda_1: @Composable RowScope.() -> Unit =
        composableLambdaInstance(1677591253, false, ComposableSingletonsUserHomeActivity1) as (@Composable RowScope.() -> Unit)

    internal val lambda_2: @Composable () -> Unit =
        composableLambdaInstance(-7173330, false, ComposableSingletonsUserHomeActivity12) as (@Composable () -> Unit)

    internal val lambda_3: @Composable () -> Unit =
        composableLambdaInstance(-68716031, false, ComposableSingletonsUserHomeActivity14) as (@Composable () -> Unit)

    internal val lambda_4: @Composable () -> Unit =
        composableLambdaInstance(-1914875130, false, ComposableSingletonsUserHomeActivity15) as (@Composable () -> Unit)

    internal val lambda_5: @Composable () -> Unit =
        composableLambdaInstance(-3705745, false, ComposableSingletonsUserHomeActivity16) as (@Composable () -> Unit)

    internal val lambda_6: @Composable () -> Unit =
        composableLambdaInstance(-485114611, false, ComposableSingletonsUserHomeActivity17) as (@Composable () -> Unit)

    internal val lambda_7: @Composable RowScope.() -> Unit =
        composableLambdaInstance(-881391224, false, ComposableSingletonsUserHomeActivity18) as (@Composable RowScope.() -> Unit)

    internal val lambda_8: @Composable () -> Unit =
        composableLambdaInstance(-1997065136, false, ComposableSingletonsUserHomeActivity19) as (@Composable () -> Unit)

    internal val lambda_9: @Composable () -> Unit =
        composableLambdaInstance(1621014293, false, ComposableSingletonsUserHomeActivity20) as (@Composable () -> Unit)

    /**
     * Field suffixes do not line up with the wrapped body names; for example, lambda_10 wraps
     * ComposableSingletonsUserHomeActivity2, so match fields by the body passed, not by number.
     */
    internal val lambda_10: @Composable () -> Unit =
        composableLambdaInstance(2045582838, false, ComposableSingletonsUserHomeActivity2) as (@Composable () -> Unit)

    internal val lambda_11: @Composable () -> Unit =
        composableLambdaInstance(-1874378474, false, ComposableSingletonsUserHomeActivity3) as (@Composable () -> Unit)

    internal val lambda_12: @Composable () -> Unit =
        composableLambdaInstance(-1449809929, false, ComposableSingletonsUserHomeActivity4) as (@Composable () -> Unit)

    internal val lambda_13: @Composable () -> Unit =
        composableLambdaInstance(-872998440, false, ComposableSingletonsUserHomeActivity5) as (@Composable () -> Unit)

    internal val lambda_14: @Composable () -> Unit =
        composableLambdaInstance(-884519815, false, ComposableSingletonsUserHomeActivity6) as (@Composable () -> Unit)

    /**
     * Label used by lambda_16: the Chinese text is shown as is, at 12sp, in a fixed color given as
     * a Long.
     */
    internal val lambda_15: @Composable () -> Unit =
        composableLambdaInstance(-1281022055, false, @Composable {
            Text(
                text = "视频",
                color = Color(3858759680L),
                fontSize = 12.sp
            )
        }) as (@Composable () -> Unit)

    /**
     * lambda_15 is read only when this body runs in composition, after the object has set every
     * field, so the reference does not depend on declaration order.
     */
    internal val lambda_16: @Composable () -> Unit =
        composableLambdaInstance(-1292543430, false, @Composable {
            VerticalCompoundText(
                id = R.mipmap.ic_video_call,
                content = lambda_15
            )
        }) as (@Composable () -> Unit)

    /**
     * The RowScope parameter is ignored; the text is white at 17sp, larger than the 12sp label in
     * lambda_15.
     */
    internal val lambda_17: @Composable RowScope.() -> Unit =
        composableLambdaInstance(
            -1297691398,
            false,
            @Composable { _: RowScope ->
                Text(
                    text = "搭讪",
                    color = Color.White,
                    fontSize = 17.sp
                )
            }
        ) as (@Composable RowScope.() -> Unit)

    internal val lambda_18: @Composable () -> Unit =
        composableLambdaInstance(1076180051, false, ComposableSingletonsUserHomeActivity10) as (@Composable () -> Unit)

    internal val lambda_19: @Composable RowScope.() -> Unit =
        composableLambdaInstance(1531204183, false, ComposableSingletonsUserHomeActivity11) as (@Composable RowScope.() -> Unit)

    internal val lambda_20: @Composable () -> Unit =
        composableLambdaInstance(-1415043192, false, ComposableSingletonsUserHomeActivity13) as (@Composable () -> Unit)
}
