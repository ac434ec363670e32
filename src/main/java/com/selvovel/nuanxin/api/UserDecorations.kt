/*
 * Holds two optional decoration items, each null unless supplied.
 */
package com.selvovel.nuanxin.api

data class UserDecorations(
    val qipao_info: MyDecorationItem? = null,
    val touxiangkuang_info: MyDecorationItem? = null
)
