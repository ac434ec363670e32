/*
 * Pairs an integer total with a list of SocialUser entries.
 */
package com.selvovel.nuanxin.api

data class UserIntimacyRank(val total: Int, val data: List<SocialUser>)
