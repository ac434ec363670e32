/*
 * Binds a Dynamic to a flirt callback, and on invoke passes its user_info to onFlirt, doing
 * nothing when user_info is null.
 */
package com.selvovel.nuanxin.components

import com.selvovel.nuanxin.api.Dynamic
import com.selvovel.nuanxin.api.SocialUser

internal class FlirtAction(
    private val dynamic: Dynamic,
    private val onFlirt: (SocialUser) -> Unit
) :
    () -> Unit {
    override fun invoke() {
        dynamic.user_info?.let { onFlirt(it) }
    }
}
