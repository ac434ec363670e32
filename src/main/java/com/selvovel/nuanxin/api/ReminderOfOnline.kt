/*
 * Pairs content text and a creation-time string with a list of SocialUser entries.
 */
package com.selvovel.nuanxin.api

data class ReminderOfOnline(
    val content: String,
    val createtime_text: String,
    val user_list: List<SocialUser>
)
