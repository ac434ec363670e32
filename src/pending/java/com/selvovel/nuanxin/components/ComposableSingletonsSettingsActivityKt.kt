/*
 * Holds twelve shared composable lambdas for a settings screen, each built once when the object is
 * first accessed. Seven render a full-width RenderNav row with a fixed title, one renders a white
 * text label, and four come from helper functions. Callers read these fields instead of creating a
 * lambda on every composition.
 */
package com.selvovel.nuanxin.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

object `ComposableSingletons$SettingsActivityKt` {
    /**
     * Obtained from settingsActivityLambda1 rather than from an inline composableLambdaInstance
     * call.
     */
    internal val lambda_1 = settingsActivityLambda1()

    /**
     * The RenderNav lambdas all fill the width and differ only in their title and key. Each key
     * must stay unique so the runtime keeps them apart.
     */
    internal val lambda_2 = composableLambdaInstance(key = -1636106635, tracked = false,
            block = @Composable { ->
        RenderNav(modifier = Modifier.fillMaxWidth(), title = "会员功能设置")
    }) as @Composable () -> Unit

    internal val lambda_3 = composableLambdaInstance(key = -993352286, tracked = false,
            block = @Composable { ->
        RenderNav(modifier = Modifier.fillMaxWidth(), title = "微信设置")
    }) as @Composable () -> Unit

    internal val lambda_4 = composableLambdaInstance(key = 2002523910, tracked = false,
            block = @Composable { ->
        RenderNav(modifier = Modifier.fillMaxWidth(), title = "黑名单")
    }) as @Composable () -> Unit

    internal val lambda_5 = composableLambdaInstance(key = 1496992253, tracked = false,
            block = @Composable { ->
        RenderNav(modifier = Modifier.fillMaxWidth(), title = "常用语设置")
    }) as @Composable () -> Unit

    internal val lambda_6 = composableLambdaInstance(key = 715297057, tracked = false,
            block = @Composable { ->
        RenderNav(modifier = Modifier.fillMaxWidth(), title = "收费设置")
    }) as @Composable () -> Unit

    /**
     * The three helper-built fields here are created in declaration order, like the inline ones.
     */
    internal val lambda_7 = settingsActivityLambda10()

    internal val lambda_8 = settingsActivityLambda11()

    internal val lambda_9 = settingsActivityLambda12()

    internal val lambda_10 = composableLambdaInstance(key = -455694528, tracked = false,
            block = @Composable { ->
        RenderNav(modifier = Modifier.fillMaxWidth(), title = "注销账号")
    }) as @Composable () -> Unit

    internal val lambda_11 = composableLambdaInstance(key = 1756721409, tracked = false, block = @Composable { ->
        RenderNav(modifier = Modifier.fillMaxWidth(), title = "关于我们")
    }) as @Composable () -> Unit

    /**
     * Unlike the other inline lambdas, this one draws plain white 17 sp text instead of a
     * RenderNav row.
     */
    internal val lambda_12 = composableLambdaInstance(key = 1365663073, tracked = false,
            block = @Composable { ->
        Text(text = "退出登录", fontSize = 17.sp, color = Color.White)
    }) as @Composable () -> Unit
}
