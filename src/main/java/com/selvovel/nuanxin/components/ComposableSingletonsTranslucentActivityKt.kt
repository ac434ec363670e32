/*
 * Keeps composable content lambdas for a translucent screen as fields of a singleton object, so
 * each one is created once, when the object initializes.
 */
package com.selvovel.nuanxin.components

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp
import com.selvovel.nuanxin.BonusDescriptor

object ComposableSingletonsTranslucentActivityKt {
    /**
     * Label text means "log in again", drawn white at 14sp.
     */
    internal val lambda_1: @Composable () -> Unit = { Text("重新登录", color = Color.White, fontSize = 14.sp) }
    /**
     * Label text means "recharge now", with the same white 14sp style as lambda_1.
     */
    internal val lambda_2: @Composable () -> Unit = { Text("立即充值", color = Color.White, fontSize = 14.sp) }

    // Sample bonus dialog with fixed demo values
    internal val lambda_3: @Composable () -> Unit = {
        BonusDialog(
            model = BonusDescriptor(
                199,
                99,
                100.0f,
                11.0f,
                10,
                3,
                0,
                0,
                "床前明月光,疑似地上霜,举头望明月,低头思故乡",
                0,
                1
            )
        ) {}
    }

}
