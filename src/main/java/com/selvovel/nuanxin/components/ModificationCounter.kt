/*
 * Callback that ignores both arguments and only raises the activity's modifications counter by
 * one.
 */
package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.api.SocialUser

class ModificationCounter(private val activity: UserHomeActivity) : (Boolean, SocialUser) -> Unit {
    override fun invoke(p1: Boolean, p2: SocialUser) {
        activity.modifications.intValue++
    }
}
