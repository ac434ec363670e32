/*
 * Pairs a target user id with the decoration item to send.
 */
package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.api.IDecorationItem

data class OpSendParameter(
    val toUserId: Int,
    val item: IDecorationItem
)
