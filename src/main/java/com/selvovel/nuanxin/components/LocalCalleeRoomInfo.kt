/*
 * Pairs a call room id, 0 by default, with the calling SocialUser and the LoginInfo callee.
 */
package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.api.LoginInfo
import com.selvovel.nuanxin.api.SocialUser

data class LocalCalleeRoomInfo(
    val roomId: Int = 0,
    val caller: SocialUser,
    val callee: LoginInfo
)
