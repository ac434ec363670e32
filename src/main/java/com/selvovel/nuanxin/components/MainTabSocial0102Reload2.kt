/*
 * No-argument callback that calls load(true) on the recommend loader on every invoke.
 */
package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.api.SocialUser
import com.selvovel.nuanxin.composables.V2AsyncListLoader

class MainTabSocial0102Reload2(private val recommend: V2AsyncListLoader<SocialUser>) : () -> Unit {
    override fun invoke() {
        recommend.load(true)
    }
}
