/*
 * Builds an action item by passing a 12 sp label lambda, together with the ic_dashan2 mipmap icon,
 * to VerticalCompoundText.
 */
package com.selvovel.nuanxin.components

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp
import com.selvovel.nuanxin.R
import com.selvovel.nuanxin.VerticalCompoundText

/**
 * This is a top-level val, so the same lambda instance is reused as the text argument inside
 * relatedUsersActivityLambda2Instance.
 */
internal val relatedUsersActivityLambda1: @Composable () -> Unit = {
                                Text(
                                    "搭讪",
                                    color = Color(0xFFA25BF4),
                                    fontSize = 12.sp
                                )
                            }

/**
 * Passes the label lambda without invoking it, so VerticalCompoundText decides where to compose
 * it.
 */
private fun relatedUsersActivityLambda2Instance(): @Composable () -> Unit = {
                        VerticalCompoundText(
                            icon = R.mipmap.ic_dashan2,
                            text = relatedUsersActivityLambda1
                        )
                    }
