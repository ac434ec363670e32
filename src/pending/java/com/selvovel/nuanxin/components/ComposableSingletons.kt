/*
 * Holds fixed composable lambdas, each stored as a val in a nested object, so every use gets the
 * same instance. Most of them draw a single styled Text label. Four have empty bodies, and one
 * renders a title through TheTopBarTitle.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.selvovel.nuanxin.TheTopBarTitle

/**
 * Two of the lambdas take a RowScope receiver but never use it, and this suppression silences the
 * warning about that.
 */
@Suppress("UnusedReceiverParameter")
object ComposableSingletons {

    object CommonWordsActivityKt {
        /**
         * Typed with a RowScope receiver so it fits a slot declared as RowScope.() -> Unit.
         */
        internal val lambda_1: @Composable() (RowScope.() -> Unit) = {
        }

        internal val lambda_2: @Composable() (() -> Unit) = {
        }

        internal val lambda_3: @Composable() (() -> Unit) = {
        }

        internal val lambda_4: @Composable() (() -> Unit) = {
            Text(text = "删除", color = Color.Red, fontSize = 14.sp)
        }

        /**
         * Draws the same red 14sp label as lambda_4, but it is a separate instance.
         */
        internal val lambda_5: @Composable() (() -> Unit) = {
            Text(text = "删除", color = Color.Red, fontSize = 14.sp)
        }

        /**
         * Color(-1545220L) also appears in CreateDynamicActivityKt.lambda_1 and
         * GiftDialogKt.lambda_2, so changing that shade means editing all three.
         */
        internal val lambda_6: @Composable() (() -> Unit) = {
            Text(text = "完成", color = Color(-1545220L),
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold)
        }

        internal val lambda_7: @Composable() (() -> Unit) = {
            Text(text = "添加", color = Color.White,
                fontSize = 17.sp)
        }
    }

    object CreateDynamicActivityKt {
        internal val lambda_1: @Composable() (RowScope.() -> Unit) = {
            Text(text = "发布",
                color = Color(-1545220L),
                fontSize = 16.sp)
        }
    }

    object DynamicDetailActivityKt {
        internal val lambda_1: @Composable() (() -> Unit) = {
        }

        internal val lambda_2: @Composable() (() -> Unit) = {
            TheTopBarTitle("动态详情")
        }
    }

    object GiftDialogKt {
        /**
         * Uses a hex ARGB literal, unlike the signed Long form of the other custom colors.
         */
        internal val lambda_1: @Composable() (() -> Unit) = {
            Text(text = "编辑数量",
                color = Color(0xFFED4671),
                fontSize = 15.sp)
        }

        /**
         * The lineHeight matches the fontSize at 13sp, so each line box is exactly one font size
         * tall.
         */
        internal val lambda_2: @Composable() (() -> Unit) = {
            Text(text = "充值>",
                color = Color(-1545220L),
                fontSize = 13.sp, lineHeight = 13.sp)
        }

        internal val lambda_3: @Composable() (() -> Unit) = {
            Text(text = "发送", color = Color.White,
                fontSize = 14.sp)
        }
    }
}
