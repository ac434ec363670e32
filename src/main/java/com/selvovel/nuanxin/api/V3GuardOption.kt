/*
 * Pairs a name with an Int num; V3CheckGuardianData holds these in num_list.
 */
package com.selvovel.nuanxin.api

data class V3GuardOption(
    val name: String,
    val num: Int
)
