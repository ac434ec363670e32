/*
 * Process-wide Compose integer states, all starting at zero, shared as counters and unread total.
 */
package com.selvovel.nuanxin

import androidx.compose.runtime.mutableIntStateOf

object AppState {
    val loginInfoModifications = mutableIntStateOf(0)
    val latestDynamicModifications = mutableIntStateOf(0)
    val conversationsModifications = mutableIntStateOf(0)

    /** 全局未读消息总数 */
    val totalUnreadMsgCount = mutableIntStateOf(0)
}
