/*
 * No-argument callback that refetches the recommend list by calling load(true); it holds only the
 * loader.
 */
package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.api.SocialUser
import com.selvovel.nuanxin.composables.V2AsyncListLoader

/**
 * 重新加载
 *
 */
class MainTabSocialReload(private val recommend: V2AsyncListLoader<SocialUser>) : () -> Unit {
    override fun invoke() {
        recommend.load(true)
    }
}
