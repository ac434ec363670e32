/*
 * genTestUserSig reads the signature from that system property on every call and never caches it.
 */
package com.selvovel.nuanxin.trtc

/**
 * The TRTC UserSig comes from a setting (the nuanxin.trtc.usersig system property); no key is kept in the app.
 */
object GenerateTestUserSig {
    fun genTestUserSig(userId: String): String = System.getProperty("nuanxin.trtc.usersig", "")
}
