/*
 * Sends a flirt request for a SocialUser by passing its id to opFlirtUser.
 */
package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.api.SocialUser

class SocialFlirtCall4(private val activity: MainActivity) : (SocialUser) -> Unit {
    override fun invoke(u: SocialUser) {
        activity.opFlirtUser.call(u.id)
    }
}
