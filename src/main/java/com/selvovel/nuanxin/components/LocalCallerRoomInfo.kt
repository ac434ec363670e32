/*
 * Pairs a call room id with the LoginInfo caller and the SocialUser callee.
 */
package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.api.LoginInfo
import com.selvovel.nuanxin.api.SocialUser

data class LocalCallerRoomInfo(
    val roomId: Int,
    val caller: LoginInfo,
    val callee: SocialUser
)
