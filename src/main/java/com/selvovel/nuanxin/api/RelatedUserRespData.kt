/*
 * Holds the RelatedUser entries carried together in one data list.
 */
package com.selvovel.nuanxin.api

data class RelatedUserRespData(
    val data: List<RelatedUser>
)
