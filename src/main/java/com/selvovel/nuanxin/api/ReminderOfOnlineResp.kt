/*
 * Wraps a list of ReminderOfOnline entries under a single data field.
 */
package com.selvovel.nuanxin.api

data class ReminderOfOnlineResp(
    val data: List<ReminderOfOnline>
)
