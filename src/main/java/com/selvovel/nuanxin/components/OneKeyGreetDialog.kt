/*
 * Supplies the text slots of a dialog about automatic messaging. Each function returns a
 * parameterless composable lambda that draws one styled Text and can be passed where a slot is
 * expected. They share no state, so the order in which they are created or called does not matter.
 */
package com.selvovel.nuanxin.components

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

/**
 * Title slot. It is colored through Colors.Primary rather than an ARGB literal, and at 18 sp bold
 * it is the largest text here.
 */
internal fun oneKeyGreetDialogLambda1Instance(): @Composable () -> Unit = {
            Text(
                "您已开启自动发消息",
                color = Colors.Primary,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold
            )
        }

/**
 * Body slot. TextAlign.Start lines up the wrapped lines of this long message at the start edge.
 */
private fun oneKeyGreetDialogLambda2Instance(): @Composable () -> Unit = {
            Text(
                "现在跳转至系统消息界面，您向该用户发送任意消息，返回暖心后即可自动发言消息",
                color = Color(0xFF424242),
                fontSize = 14.sp,
                textAlign = TextAlign.Start
            )
        }

private fun oneKeyGreetDialogLambda3Instance(): @Composable () -> Unit = {
            Text(
                "系统消息跳转开启",
                color = Color(0xFF664000),
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold
            )
        }

private fun oneKeyGreetDialogLambda4Instance(): @Composable () -> Unit = {
            Text(
                "返回",
                color = Color(0xFF767676),
                fontSize = 14.sp
            )
        }

/**
 * Call-to-action label at 16 sp, larger than the 14 sp secondary labels around it.
 */
private fun oneKeyGreetDialogLambda5Instance(): @Composable () -> Unit = {
            Text(
                "快去设置吧 >",
                color = Color(0xFFDB54FE),
                fontSize = 16.sp
            )
        }

/**
 * Same text, color and size as the label from oneKeyGreetDialogLambda4Instance.
 */
private fun oneKeyGreetDialogLambda6Instance(): @Composable () -> Unit = {
            Text(
                "返回",
                color = Color(0xFF767676),
                fontSize = 14.sp
            )
        }
