/*
 * Gives a no-argument callback that calls load(true) on the recommendation loader each time it
 * runs.
 */
package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.api.SocialUser
import com.selvovel.nuanxin.composables.V2AsyncListLoader

class MainTabSocialReload(private val recommend: V2AsyncListLoader<SocialUser>) : () -> Unit {
    override fun invoke() = recommend.load(true)
}
