/*
 * Holds only a required SocialUser under user_info, with no default.
 */
package com.selvovel.nuanxin.api

data class FastMatchedUser(
    val user_info: SocialUser
)
